/*
 * A List of enum constants of type E that is also an a_2.
 */
package app.collections;

import jo.a_2;

import java.util.List;

public interface EnumList<E extends Enum<E>> extends List<E>, a_2 {}
