/*
 * Holds one language value in a public, mutable string field.
 */
package com.raldera.batterynotifier;

public class LanguageType {

	public String languageType;

}
