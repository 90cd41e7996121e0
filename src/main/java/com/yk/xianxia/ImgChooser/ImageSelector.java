package com.yk.xianxia.ImgChooser;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked in TestPicActivity, as absolute file paths; the screen that opened the
 * picker reads them when it comes back.
 */
public class ImageSelector {
	public static List<String> selectedPaths = new ArrayList<String>();
}
