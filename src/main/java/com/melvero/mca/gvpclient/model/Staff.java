/*
 * Links a Person to a numeric role code, both mapped from JSON.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class Staff {
	
	@Key("Person")
	public Person person;
	
	@Key("Role")
	public int role;

}
