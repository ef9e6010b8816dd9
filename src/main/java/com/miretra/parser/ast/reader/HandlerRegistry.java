/*
 * Maps the type name at the start of each AST text line to the NodeParser that turns that line
 * into a node. AstReader strips the indent, takes the text before the first space as the type, and
 * asks handlerFor for a handler; a null answer makes it log the type as unknown and skip the line.
 * The map starts empty, so setIdOffset must run before any lookup: AstReader.read calls it with
 * the base offset, and finishUnit calls it again for each further TranslationUnitDecl. Most types
 * get their own parser instance, while a long list of types all share one NoOpParser.
 */
package com.miretra.parser.ast.reader;

import com.miretra.parser.ast.clang2.DefinitionDataParser;
import com.miretra.parser.ast.clang2.AccessSpecDeclParser;
import com.miretra.parser.ast.clang2.MemberExprParser;
import com.miretra.parser.ast.clang2.CXXMethodDeclParser;
import com.miretra.parser.ast.clang2.CXXCatchStmtParser;
import com.miretra.parser.ast.clang2.FriendDeclParser;
import com.miretra.parser.ast.clang2.BuiltinTypeParser;
import com.miretra.parser.ast.clang2.CXXRecordDeclParser;
import com.miretra.parser.ast.clang2.CaseStmtParser;
import com.miretra.parser.ast.clang2.CXXCtorInitializerParser;
import com.miretra.parser.ast.clang2.NamespaceDeclParser;
import com.miretra.parser.ast.clang2.FunctionDeclParser;
import com.miretra.parser.ast.clang2.CXXConstructorDeclParser;
import com.miretra.parser.ast.clang2.FieldDeclParser;
import com.miretra.parser.ast.clang2.IfStmtParser;
import com.miretra.parser.ast.clang2.CXXConstructExprParser;
import com.miretra.parser.ast.clang2.CXXThrowExprParser;
import com.miretra.parser.ast.clang2.GotoStmtParser;
import com.miretra.parser.ast.clang2.NullNodeParser;
import com.miretra.parser.ast.clang2.ClassTemplateDeclParser;
import com.miretra.parser.ast.clang2.InheritsParser;
import com.miretra.parser.ast.clang2.CXXDestructorDeclParser;
import com.miretra.parser.ast.clang2.CXXMemberCallExprParser;
import com.miretra.parser.ast.clang2.TypedefDeclParser;
import com.miretra.parser.ast.clang2.EnumDeclParser;
import com.miretra.parser.ast.clang2.BreakStmtParser;
import com.miretra.parser.ast.clang2.NodeParser;
import com.miretra.parser.ast.clang2.NoOpParser;
import com.miretra.parser.ast.clang2.CallExprParser;
import com.miretra.parser.ast.clang2.PrivateInheritsParser;
import com.miretra.parser.ast.clang2.ProtectedInheritsParser;
import com.miretra.parser.ast.clang2.EnumConstantDeclParser;
import com.miretra.parser.ast.clang2.WhileStmtParser;
import com.miretra.parser.ast.clang2.DeclRefExprParser;
import com.miretra.parser.ast.clang2.RecordDeclParser;
import com.miretra.parser.ast.clang2.ClassTemplateSpecializationDeclParser;
import com.miretra.parser.ast.clang2.CompoundStmtParser;
import com.miretra.parser.ast.clang2.SwitchStmtParser;
import com.miretra.parser.ast.clang2.CXXTryStmtParser;
import com.miretra.parser.ast.clang2.ContinueStmtParser;
import com.miretra.parser.ast.clang2.TemplateTypeParmDeclParser;
import com.miretra.parser.ast.clang2.LambdaExprParser;
import com.miretra.parser.ast.clang2.NonTypeTemplateParmDeclParser;
import com.miretra.parser.ast.clang2.ForStmtParser;
import com.miretra.parser.ast.clang2.TemplateArgumentParser;
import com.miretra.parser.ast.clang2.FunctionTemplateDeclParser;
import com.miretra.parser.ast.clang2.ReturnStmtParser;
import com.miretra.parser.ast.clang2.ParmVarDeclParser;
import com.miretra.parser.ast.clang2.VarParser;
import com.miretra.parser.ast.clang2.DeclStmtParser;
import com.miretra.parser.ast.clang2.VirtualInheritsParser;
import com.miretra.parser.ast.clang2.DefaultStmtParser;
import com.miretra.parser.ast.clang2.DoStmtParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines a map of link types to node handlers. This class is the glue that links 
 * AST types to specific handler classes. If adding new types, modifying existing 
 * handlers or reviewing the existing implementation a good place to start is here
 */
public class HandlerRegistry implements NodeFactory {
		
	//Map of link types to supporting classes for parsing individual lines
	Map<String, NodeParser> handlers = new HashMap<String, NodeParser>();
	
	/**
	 * Lookup a handler for a given line
	 */
	@Override
	public NodeParser handlerFor(String type) {
		// The lookup is an exact, case-sensitive match on the type token. For a leaf line with no
		// space, the whole stripped line is the key, so a bare "NullStmt" line still finds its
		// handler. Before the first setIdOffset call every lookup returns null.
		return handlers.get(type);
	}
	
	/**
	 * Creates mapping for link types to node handlers. Each call replaces the handlers
	 * with new ones that use the given id offset.   
	 */
	@Override
	public void setIdOffset(int idOffset) {

		// Every call creates new instances and puts every key again, so no handler built for an
		// earlier id offset stays in the map.
		handlers.put("AccessSpecDecl", new AccessSpecDeclParser(idOffset));	
		
		handlers.put("BreakStmt", new BreakStmtParser(idOffset));
		
		// Each handler receives the id offset when constructed, so a new offset takes effect only
		// through another setIdOffset call.
		handlers.put("BuiltinType", new BuiltinTypeParser(idOffset));
		// When AstReader.finishUnit starts a new unit, it calls this method with unitIndex * 1000
		// + base offset. With base 5000, the second unit rebuilds every handler here with 6000.
		handlers.put("CallExpr", new CallExprParser(idOffset));
		handlers.put("CaseStmt", new CaseStmtParser(idOffset));
		handlers.put("ClassTemplateDecl", new ClassTemplateDeclParser(idOffset));
		handlers.put("ClassTemplateSpecializationDecl", new ClassTemplateSpecializationDeclParser(idOffset));
		handlers.put("CompoundStmt", new CompoundStmtParser(idOffset));
		handlers.put("ContinueStmt", new ContinueStmtParser(idOffset));
		handlers.put("CXXCatchStmt", new CXXCatchStmtParser(idOffset));
		handlers.put("CXXConstructExpr", new CXXConstructExprParser(idOffset));
		handlers.put("CXXConstructorDecl", new CXXConstructorDeclParser(idOffset));
		handlers.put("CXXCtorInitializer", new CXXCtorInitializerParser(idOffset));
		handlers.put("CXXDestructorDecl", new CXXDestructorDeclParser(idOffset));
		handlers.put("CXXMemberCallExpr", new CXXMemberCallExprParser(idOffset));
		handlers.put("CXXMethodDecl", new CXXMethodDeclParser(idOffset));
		handlers.put("CXXRecordDecl", new CXXRecordDeclParser(idOffset));
		handlers.put("CXXThrowExpr", new CXXThrowExprParser(idOffset));
		handlers.put("CXXTryStmt", new CXXTryStmtParser(idOffset));
		
		// Handlers are registered one by one. A name missing from both these puts and sharedKinds
		// has no handler, and its lines are dropped without being parsed.
		handlers.put("DeclRefExpr", new DeclRefExprParser(idOffset));	
		handlers.put("DeclStmt", new DeclStmtParser(idOffset));

		handlers.put("DefaultStmt", new DefaultStmtParser(idOffset));
		handlers.put("DefinitionData", new DefinitionDataParser(idOffset));
		handlers.put("DoStmt", new DoStmtParser(idOffset));
		handlers.put("EnumConstantDecl", new EnumConstantDeclParser(idOffset));
		handlers.put("EnumDecl", new EnumDeclParser(idOffset));
		handlers.put("FieldDecl", new FieldDeclParser(idOffset));
		handlers.put("ForStmt", new ForStmtParser(idOffset));
		handlers.put("FriendDecl", new FriendDeclParser(idOffset));
		handlers.put("FunctionDecl", new FunctionDeclParser(idOffset));
		handlers.put("FunctionTemplateDecl", new FunctionTemplateDeclParser(idOffset));
		handlers.put("GotoStmt", new GotoStmtParser(idOffset));
		handlers.put("IfStmt", new IfStmtParser(idOffset));
		handlers.put("LambdaExpr", new LambdaExprParser(idOffset));

		//Access and virtual specifiers
		handlers.put("public", new InheritsParser(idOffset));
		// The inheritance keys are lower-case words, not node kinds: they match lines whose first
		// token after the indent is "public", "private", "protected" or "virtual". Each access
		// keyword has its own parser class.
		handlers.put("private", new PrivateInheritsParser(idOffset));
		handlers.put("protected", new ProtectedInheritsParser(idOffset));
		handlers.put("virtual", new VirtualInheritsParser(idOffset));		
		handlers.put("MemberExpr", new MemberExprParser(idOffset));

		handlers.put("NamespaceDecl", new NamespaceDeclParser(idOffset));

		// NamespaceAliasDecl uses the same parser class as NamespaceDecl, but through a separate
		// instance, so the two keys do not share handler state.
		handlers.put("NamespaceAliasDecl", new NamespaceDeclParser(idOffset));
		handlers.put("NonTypeTemplateParmDecl", new NonTypeTemplateParmDeclParser(idOffset));

		handlers.put("ParmVarDecl", new ParmVarDeclParser(idOffset));
		handlers.put("RecordDecl", new RecordDeclParser(idOffset));
		handlers.put("ReturnStmt", new ReturnStmtParser(idOffset));
		handlers.put("SwitchStmt", new SwitchStmtParser(idOffset));
		handlers.put("TemplateArgument", new TemplateArgumentParser(idOffset));
		handlers.put("TemplateTypeParmDecl", new TemplateTypeParmDeclParser(idOffset));
		handlers.put("TypedefDecl", new TypedefDeclParser(idOffset));
		// The key "VarDecl" and the class VarParser do not follow the name pattern of the other
		// entries, so search by key rather than by class name when tracing this type.
		handlers.put("VarDecl", new VarParser(idOffset));
		
		// All individual puts run before registerShared. If a name were ever both put here and
		// listed in sharedKinds, the shared NoOpParser would replace the individual handler,
		// because the later put wins.
		handlers.put("WhileStmt", new WhileStmtParser(idOffset));
		
		//One shared handler for the common AST types listed below
		NodeParser shared = new NoOpParser(idOffset);
		// One NoOpParser instance serves every name in sharedKinds. Any state it holds is
		// therefore shared across all those types until the next setIdOffset call.
		registerShared(shared);
		
		// LinkageSpecDecl is not in sharedKinds. It gets its own NullNodeParser, so its lines go
		// to a handler separate from the shared one.
		NullNodeParser lsp = new NullNodeParser(idOffset);
		handlers.put("LinkageSpecDecl", lsp);

		// resetNames is called on the new shared instance after it has been placed under every
		// sharedKinds name. Whatever it resets therefore applies at once to all the types that
		// share it.
		shared.resetNames();
	}
	
	/**
	 * Puts the same handler object under each name in sharedKinds. These are plain map puts, so an
	 * earlier entry for any of those names is replaced.
	 */
	private void registerShared(NodeParser no) {
		for (String s: sharedKinds) {
			handlers.put(s, no);
		}
	}
	
	/**
	 * AST types that share a single handler
	 */
	private static String[] sharedKinds = { 
			"AcquireCapabilityAttr", 
			"ArraySubscriptExpr",
			"AssertExclusiveLockAttr",
			"BinaryOperator",
			"CapabilityAttr",
			"ClassTemplatePartialSpecializationDecl",
			"CompoundAssignOperator",
			"ConditionalOperator",
			"ConstantExpr",
			"CStyleCastExpr",
			"CXXBindTemporaryExpr",
			"CXXBoolLiteralExpr",
			"CXXConversionDecl",
			"CXXDefaultInitExpr",
			"CXXDeleteExpr",
			"CXXDependentScopeMemberExpr",
			"CXXForRangeStmt",
			"CXXFunctionalCastExpr",
			"CXXNewExpr",
			"CXXOperatorCallExpr",
			"CXXTemporaryObjectExpr",
			"EmptyDecl",
			"ExclusiveTrylockFunctionAttr",
			"ExprWithCleanups",
			"FinalAttr",
			"FormatAttr",
			"FullComment",
			"GuardedByAttr",
			"ImplicitCastExpr",
			"IntegerLiteral",
			"LocksExcludedAttr",
			"MaterializeTemporaryExpr",
			"NoThreadSafetyAnalysisAttr",
			"NullStmt",
			"OverrideAttr",
			"ParenExpr",
			"ParenListExpr",
			"PtGuardedByAttr",
			"ReleaseCapabilityAttr",
			"RequiresCapabilityAttr",
			"ScopedLockableAttr",
			"StaticAssertDecl",
			"TypeAliasDecl",
			"TypeAliasTemplateDecl",
			"UnaryExprOrTypeTraitExpr",
			"UnaryOperator",
			"UnresolvedLookupExpr",
			"UsingDecl",
			"UsingDirectiveDecl",
			"VisibilityAttr",
			"WarnUnusedResultAttr"
	};
	
	
}
