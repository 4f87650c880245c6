/*
 * Serializable type with no fields, so its instances carry no data.
 */
package com.dranetor.RodDNA.rmi;

import java.io.Serializable;

public class ModelType implements Serializable
{
}
