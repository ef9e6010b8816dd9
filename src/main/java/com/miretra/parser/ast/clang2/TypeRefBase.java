/*
 * Holds shared string helpers for parsers that read quoted type text. They strip a leading type
 * keyword, pick the written or canonical type, and trim text that describes an anonymous type.
 */
package com.miretra.parser.ast.clang2;

import java.util.Arrays;
import java.util.List;

public abstract class TypeRefBase extends NodeParser {

	private static List<String> prefixes = Arrays.asList("class ", "typename ", "const struct ", "struct ", "enum ",
			"union ");

	public TypeRefBase(int offset) {
		super(offset);
	}

	protected String stripScope(String type) {
		// Requires "':'" in the text: the part before it is kept unless it starts with "enum" or
		// "class", in which case the part after it is returned.
		String canonicalType = type.substring(type.indexOf("':'") + "':'".length());
		String writtenType = type.substring(0, type.indexOf("':'"));
		if (writtenType.startsWith("enum") || writtenType.startsWith("class")) {
			writtenType = canonicalType;
		}
		return writtenType;
	}

	protected String stripKeyword(String type) {
		// Only the first match in list order is removed, so "const struct " is tried before
		// "struct "; "(struct S *)" becomes "(S *)".
		for (String prefix : prefixes)
			if (type.startsWith(prefix) || type.startsWith("(" + prefix))
				return stripPrefix(type, prefix);

		return type;
	}

	private String stripPrefix(String type, String prefix) {
		if (type.startsWith(prefix)) {
			type = type.substring(prefix.length());
		} else if (type.startsWith("(" + prefix)) {
			type = "(" + type.substring(prefix.length() + 1);
		}
		return type;
	}

	protected String cleanAnonymous(String type) {
		// "(anonymous struct at ./a.h:3:1)" becomes "anonymous_struct_at_a.h:3:1".
		return type.substring(1, type.lastIndexOf(")")).replace(" ", "_").replace("./", "");

	}

}
