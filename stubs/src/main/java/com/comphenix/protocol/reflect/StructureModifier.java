package com.comphenix.protocol.reflect;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ProtocolLib's StructureModifier: a packet's fields of one type, written by index.
 */
public class StructureModifier<T> {
	private final List<T> values = new ArrayList<T>();
	
	public StructureModifier<T> write(int index, T value) {
		while (values.size() <= index) values.add(null);
		values.set(index, value);
		return this;
	}
	
	public List<T> getValues() { return values; }
}
