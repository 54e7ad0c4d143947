/*
 * An enum with three constants, UP, DOWN and NONE, and no fields or methods.
 */
package zenbera.images.para.facebook;

/**
 * Which way the next double-tap zoom goes.
 */
enum Direction {
    UP, DOWN, NONE
}
