/*
 * Reads a record declaration's flag words, kind and name into a RecordDecl, and marks it as a
 * definition when a "definition" token follows. A record with no name token, or whose name slot
 * holds "definition", gets a generated name from anonymousName. That name is built from the
 * nearest file name recorded at or above the record's level, which may be null.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.RecordDecl;
import com.miretra.parser.ast.clean.StringTokeniser;

public class RecordDeclParser extends NodeParser {

	
	@Override
	protected void parseAttributes(StringTokeniser st, AstNode node) {
		RecordDecl record = (RecordDecl) node;
		String next = st.next();
		if (next.equals("implicit")) {
			next = st.next();
		}
		if (next.equals("referenced")) {
			next = st.next();
		}
		if (next.equals("invalid")) {
			next = st.next();
		}
		record.type = next;
		if (st.hasMore()) {
			record.name = st.next();
			if (record.name.equals("definition")) {
				record.isDefinition = true;
				record.name = anonymousName(record, record.type, lookupName(record.level));
			}
		} else {
			record.name = anonymousName(record, record.type, lookupName(record.level));
		}

		if (st.hasMore()) {
			String next2 = st.next();
			if (next2.equals("definition")) {
				record.isDefinition = true;
			}
		}
	}

	public RecordDeclParser(int offset) {
		super(offset);
	}

	@Override
	public AstNode createNode() {
		return new RecordDecl();
	}

}
