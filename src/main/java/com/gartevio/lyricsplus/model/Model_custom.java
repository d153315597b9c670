/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.gartevio.lyricsplus.model;

public class Model_custom {
}
