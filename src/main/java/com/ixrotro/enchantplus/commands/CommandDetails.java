/*
 * Kept at runtime so that CommandHandler can read it by reflection for routing, console and
 * permission checks and the usage text.
 */
package com.ixrotro.enchantplus.commands;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CommandDetails {
	String name();

	String usage();

	String description();

	boolean executableAsConsole();

	String permission();
}
