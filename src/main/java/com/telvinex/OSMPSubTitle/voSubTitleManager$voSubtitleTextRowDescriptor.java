/*
 * Reads the layout of one text row: tag 109 and a voRect for the row's box. Then comes a tag of
 * 22, followed by horizontal justification, vertical justification and print direction, each
 * preceded by an int that is read and dropped. The row parses only when both tags and the
 * rectangle succeed. voSubtitleTextRowInfo calls this after the row's text entries.
 */
package com.telvinex.OSMPSubTitle;

import android.os.Parcel;

public class voSubTitleManager$voSubtitleTextRowDescriptor {
    final voSubTitleManager this$0;
    voSubTitleManager$voRect dataBox;
    int horizontalJustification;
    int printDirection;
    private int verticalJustification;

    voSubTitleManager$voSubtitleTextRowDescriptor(voSubTitleManager manager) {
        this$0 = manager;
        dataBox = new voSubTitleManager$voRect(this$0);
        // Justification and print direction stay 0 until a parse reads the block tagged 22.
        horizontalJustification = 0;
        verticalJustification = 0;
        printDirection = 0;
    }

    public voSubTitleManager$voRect getDataBox() {
        return dataBox;
    }

    public int getHorizontalJustification() {
        return horizontalJustification;
    }

    public int getPrintDirection() {
        return printDirection;
    }

    public int getVerticalJustification() {
        return verticalJustification;
    }

    final boolean parse(Parcel objParcel) {
        boolean bret = false;
        if (objParcel.readInt() != 109) {
            objParcel.setDataPosition(objParcel.dataPosition() - 4);
        } else {
            // dataBox is replaced before the rectangle parse, so it holds the new rectangle even
            // if a later step fails.
            this.dataBox = new voSubTitleManager$voRect(this$0);
            if (this.dataBox.parse(objParcel)) {
                try {
                    setDataBox(this.dataBox);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A missing 22 tag is rewound and parse returns false, though the new box is
                // already stored.
                if (objParcel.readInt() != 22) {
                    objParcel.setDataPosition(objParcel.dataPosition() - 4);
                } else {
                    objParcel.readInt();
                    this.horizontalJustification = objParcel.readInt();
                    objParcel.readInt();
                    this.verticalJustification = objParcel.readInt();
                    objParcel.readInt();
                    this.printDirection = objParcel.readInt();
                    bret = true;
                }
            }
        }
        return bret;
    }

    private void setDataBox(voSubTitleManager$voRect dataBox) {
        this.dataBox = dataBox;
        if (this.this$0.settings != null) {
            int fillColor = dataBox.rectFillColor;
            this.dataBox.rectFillColor = fillColor;
        }
    }
}
