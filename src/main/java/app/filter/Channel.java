/*
 * Integer indices naming the red, green, blue and alpha channels, numbered 0 to 3.
 */
package app.filter;

/**
 * Image Filter
 */
public class Channel {
	public static int RED = 0;
	public static int GREEN = 1;
	public static int BLUE = 2;
	public static int ALPHA = 3;

}
