package x7

import w7.t0_2
import w7.y_2

/**
 * Joins the t0_2 base class with the y_2 interface and adds no members.
 */
abstract class d : t0_2(), y_2
