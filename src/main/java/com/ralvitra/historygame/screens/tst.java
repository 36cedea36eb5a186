/*
 * Declares an empty class with no fields or methods.
 */
package com.ralvitra.historygame.screens;

public class tst {

}
