/*
 * Serializable record of one model comment, sent to the server by RodDNARMIModels.addModelComment;
 * ints start at zero, strings at null.
 */
package com.dranetor.RodDNA.rmi;

import java.io.Serializable;

public class ModelCommentsType implements Serializable
{
	public int mModelID = 0;
	public int mEnabled = 0;
	public int mNumberBuilt = 0;
	public String mUserName = null;
	public String mName = null;
	public String mDate = null;
	public String mComment = null;
	public String mFileName = null;
	public String mHTMLFileName = null;
}
