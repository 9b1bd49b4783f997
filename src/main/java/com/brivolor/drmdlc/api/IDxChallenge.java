package com.brivolor.drmdlc.api;

import com.brivolor.drmdlc.api.exceptions.DrmBadChallengeTypeException;

/**
 * This interface is implemented by server challenges that are returned from the DRM agent to the application:
 * Rights Acquisition challenge
 * Join Domain challenge
 * Leave Domain challenge
 * Metering report challenge
 */
public interface IDxChallenge
{
    
    /**
     * Get the challenge string to send to the server. 
     * This is only available for challenge types other than Personalization
     */
    String getChallenge () throws DrmBadChallengeTypeException;
    
    /**
     * Get the SOAP action to be used
     */
    String getSoapAction ();
    
    /**
     * Get the URL to send the challenge to
     */
    String getServerUrl ();
    
    /**
     * Invoked by the DRM agent to process the server response data.
     */
    IDxChallenge processServerResponse (String response) throws DrmBadChallengeTypeException;
    
    /**
     * Invoked by the DRM agent to process binary server response data.
     */
    IDxChallenge processServerResponse (byte[] response);
    
    /**
     * Get the personalization challenge to send to the server
     */
    byte[] getPersonalizationChallenge () throws DrmBadChallengeTypeException;
}
