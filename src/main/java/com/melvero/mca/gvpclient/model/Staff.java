package com.melvero.mca.gvpclient.model;

import com.a.a.a.d.s;

/**
 * role stays a raw int. The person carries only an ID and a title.
 */
public class Staff {
	
	@s(a = "Person")
	public Person person;
	
	@s(a = "Role")
	public int role;

}
