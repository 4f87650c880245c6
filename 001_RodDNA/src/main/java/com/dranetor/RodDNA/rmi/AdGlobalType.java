/*
 * Serializable record of four second counts, each starting at zero.
 */
package com.dranetor.RodDNA.rmi;

import java.io.Serializable;

public class AdGlobalType implements Serializable
{
	public int aPlatinumSeconds = 0;
	public int aGoldSeconds = 0;
	public int aSilverSeconds = 0;
	public int aBronzeSeconds = 0;
}
