/*
 * Annotation taking one required string value; it declares no target or retention.
 */
package lv.vellarex.posingapp.util;

public @interface SuppressLint {
	String value();
}
