/*
 * Carries a tag type and value through a session request. Once the session arrives,
 * requestTagProduct gets the session together with both. The value is typed as Object and passed
 * on unchanged. A failed session request is not acted on.
 */
package com.melvero.mca.go.fragments;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;

final class VoDTaggedSessionListener
        implements GVPSessionListener
{

    VoDTaggedSessionListener(VoDPlayerFragment vodplayerfragment, TagType tagType, Object tagValue)
    {
        vodPlayerFragment = vodplayerfragment;
        this.tagType = tagType;
        this.tagValue = tagValue;
    }

    public final void onSessionRequestFailure(GVPClientException gvpclientexception)
    {
    }

    public final void onSessionRequestSuccess(GVPSession gvpsession)
    {
        VoDPlayerFragment.requestTagProduct(vodPlayerFragment, gvpsession, tagType, tagValue);
    }

    final TagType tagType;
    final Object tagValue;
    final VoDPlayerFragment vodPlayerFragment;
}
