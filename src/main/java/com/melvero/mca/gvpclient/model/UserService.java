/*
 * Maps a user service from JSON and tells whether its type name marks a PVR service.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.PvrType;

public class UserService {
	@Key("ID")
	public int id;

	@Key("Name")
	public String name;

	@Key("ServiceTypeId")
	public int serviceTypeId;

	@Key("ServiceTypeName")
	public String serviceTypeName = PvrType.UNKNOWN.value();

	/**
	 * True when the name matches either the NPVR or the RPVR value, ignoring case.
	 */
	public boolean isPVRService() {
		return serviceTypeName.equalsIgnoreCase(PvrType.NPVR.value())|| serviceTypeName.equalsIgnoreCase(PvrType.RPVR.value());
	}

	@Override
	public String toString() {
		return "UserService [id=" + id + ", name=" + name + ", serviceTypeId="
				+ serviceTypeId + ", serviceTypeName=" + serviceTypeName + "]";
	}

}
