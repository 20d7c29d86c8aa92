// Stand-in for Minecraft's client network handler: its chat send.
package net.minecraft;

public interface class_634 {
	void method_45729(String message);
}
