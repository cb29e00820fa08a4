package com.pixplicity.sharp;

/**
 * Plain stand-in for Sharp's SharpPicture (see Sharp): the picture of a loaded SVG, of which the
 * program only checks that there is one.
 */
public class SharpPicture {
}
