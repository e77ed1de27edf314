/*
 * Only integer and string-array fields, unlike ProtocolLib's PacketContainer, which offers many
 * types.
 */
package com.comphenix.protocol.events;

import java.util.Arrays;

import com.comphenix.protocol.reflect.StructureModifier;

/**
 * Stand-in for ProtocolLib's PacketContainer: a packet id and its integer and string array fields.
 */
public class PacketContainer {
	private final int id;
	private final StructureModifier<Integer> integers = new StructureModifier<Integer>();
	private final StructureModifier<String[]> stringArrays = new StructureModifier<String[]>();
	
	public PacketContainer(int id) { this.id = id; }
	
	public StructureModifier<Integer> getIntegers() { return integers; }
	public StructureModifier<String[]> getStringArrays() { return stringArrays; }
	
	public String toString() {
		String text = id + " " + integers.getValues();
		for (String[] strings : stringArrays.getValues())
			text += " " + Arrays.toString(strings);
		return text;
	}
}
