/*
 * Holds one PVR recording schedule entry. It is filled in one of three ways: by JSON mapping
 * through the @Key names, from a database Cursor row at a column offset, or from a Parcel that
 * writeToParcel produced. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, so the two must change together. The integer hierarchy and state
 * codes become PVRRecordingScheduleType and PVRRecordingStateType through their fromInt methods.
 */
package com.melvero.mca.gvpclient.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.PVRRecordingScheduleType;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;

public class PVRRecordingSchedule implements Parcelable {


    @Key("Id")
    public Object id;
    @Key("ScheduleId")
    public int scheduleId;
    @Key("ParentId")
    public Object parentId;
    @Key("RecordingState")
    public int state;
    @Key("SeriesId")
    public int seriesId;
    @Key("Type")
    public int type;
    @Key("LastModified")
    public long lastModifed = -1;
    @Key("Conflicted")
    public boolean conflicted = false;
    @Key("RecordingHierarchy")
    public int hierarchy = 0;

    public PVRRecordingSchedule() {
    }

    public PVRRecordingSchedule(Cursor c) {
        this(c, 0);
    }

    /**
     * Reads eight consecutive columns starting at offset, in the order id, scheduleId, state,
     * type, lastModified, conflicted, hierarchy, parentId. With offset 3, id comes from column 3
     * and parentId from column 10. seriesId is not read and stays 0, and a null cursor leaves
     * every field at its default.
     */
    public PVRRecordingSchedule(Cursor c, int offset) {
        if (c != null) {
            id = c.getString(offset + 0);
            scheduleId = c.getInt(offset + 1);
            state = c.getInt(offset + 2);
            type = c.getInt(offset + 3);
            lastModifed = c.getLong(offset + 4);
            // The conflicted column holds an integer, and only 1 maps to true; 0 or 2 both give
            // false.
            conflicted = 1 == c.getInt(offset + 5);
            hierarchy = c.getInt(offset + 6);
            parentId = c.getString(offset + 7);
        }
    }

    /**
     * Must mirror writeToParcel field for field. readValue gives id and parentId back as the type
     * writeValue recorded, such as String or Integer.
     */
    private PVRRecordingSchedule(Parcel in) {
        id = in.readValue(Object.class.getClassLoader());
        scheduleId = in.readInt();
        parentId = in.readValue(Object.class.getClassLoader());
        state = in.readInt();
        seriesId = in.readInt();
        type = in.readInt();
        lastModifed = in.readLong();
        conflicted = in.readByte() != 0;
        hierarchy = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(id);
        out.writeInt(scheduleId);
        out.writeValue(parentId);
        out.writeInt(state);
        out.writeInt(seriesId);
        out.writeInt(type);
        out.writeLong(lastModifed);
        // The boolean is written as one byte, 1 or 0, which the Parcel constructor turns back into
        // a boolean with != 0.
        out.writeByte((byte) (conflicted ? 1 : 0));
        out.writeInt(hierarchy);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PVRRecordingSchedule> CREATOR = new Parcelable.Creator<PVRRecordingSchedule>() {
        @Override
        public PVRRecordingSchedule createFromParcel(Parcel in) {
            return new PVRRecordingSchedule(in);
        }

        @Override
        public PVRRecordingSchedule[] newArray(int size) {
            return new PVRRecordingSchedule[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        // Two schedules are equal only when all nine fields match. id and parentId are compared
        // with equals, so a String "5" and an Integer 5 are not equal.
        if (o != null && o instanceof PVRRecordingSchedule) {
            PVRRecordingSchedule pvrRecordingSchedule = (PVRRecordingSchedule) o;
            if ((pvrRecordingSchedule.id == null ? this.id == null : pvrRecordingSchedule.id.equals(this.id))
                    && (pvrRecordingSchedule.lastModifed == this.lastModifed)
                    && (pvrRecordingSchedule.hierarchy == this.hierarchy)
                    && (pvrRecordingSchedule.parentId == null ? this.parentId == null : pvrRecordingSchedule.parentId.equals(this.parentId))
                    && (pvrRecordingSchedule.state == this.state)
                    && (pvrRecordingSchedule.type == this.type)
                    && (pvrRecordingSchedule.scheduleId == this.scheduleId)
                    && (pvrRecordingSchedule.seriesId == this.seriesId)
                    && (pvrRecordingSchedule.conflicted == this.conflicted)) {
                result = true;
            }
        }
        return result;
    }

    public PVRRecordingScheduleType getHierarchy() {
        return PVRRecordingScheduleType.fromInt(hierarchy);
    }

    public PVRRecordingStateType getPVRStateType() {
        return PVRRecordingStateType.fromInt(state);
    }

    @Override
    public String toString() {
        return "PVRRecordingSchedule [id=" + id + ", scheduleId=" + scheduleId + ", state=" + state + ", type=" + type + ", seriesId=" + seriesId + ", conflicted=" + conflicted + ", lastModified=" + lastModifed +
                ", hierarchy=" + hierarchy + ", parentId=" + parentId + "]";
    }

}
