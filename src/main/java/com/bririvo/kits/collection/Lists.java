package com.bririvo.kits.collection;

import java.util.ArrayList;
import java.util.List;

/**
 * Small list helpers; the class type parameter is unused by the static methods.
 */
public class Lists<E> {
	public static <E> ArrayList<E> aryList() {
		return new ArrayList<E>();
	}

	public static boolean isList(Object obj) {
		return obj instanceof List<?>;
	}
}
