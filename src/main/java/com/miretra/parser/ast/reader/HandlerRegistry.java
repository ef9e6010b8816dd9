package com.miretra.parser.ast.reader;

import com.miretra.parser.ast.clang2.AbstractParser;
import com.miretra.parser.ast.clang2.ValueLiteralParser;
import com.miretra.parser.ast.clang2.BoundMemberParser;
import com.miretra.parser.ast.clang2.CallParser;
import com.miretra.parser.ast.clang2.CastParser;
import com.miretra.parser.ast.clang2.ClassNameParser;
import com.miretra.parser.ast.clang2.ConfigEntryParser;
import com.miretra.parser.ast.clang2.DeclParser;
import com.miretra.parser.ast.clang2.ExprParser;
import com.miretra.parser.ast.clang2.FieldParser;
import com.miretra.parser.ast.clang2.FieldValueParser;
import com.miretra.parser.ast.clang2.FunctionDeclParser;
import com.miretra.parser.ast.clang2.FunctionParser;
import com.miretra.parser.ast.clang2.FunctionRefParser;
import com.miretra.parser.ast.clang2.HasElseParser;
import com.miretra.parser.ast.clang2.LabelParser;
import com.miretra.parser.ast.clang2.LabelParser2;
import com.miretra.parser.ast.clang2.ListElementParser;
import com.miretra.parser.ast.clang2.NullNodeParser;
import com.miretra.parser.ast.clang2.LiteralParser;
import com.miretra.parser.ast.clang2.MemberParser;
import com.miretra.parser.ast.clang2.MethodParser;
import com.miretra.parser.ast.clang2.NameParser;
import com.miretra.parser.ast.clang2.NameRefParser;
import com.miretra.parser.ast.clang2.NamedTypeParser;
import com.miretra.parser.ast.clang2.NodeParser;
import com.miretra.parser.ast.clang2.NodeParser2;
import com.miretra.parser.ast.clang2.NoOpParser;
import com.miretra.parser.ast.clang2.NullParser;
import com.miretra.parser.ast.clang2.PrivateMemberParser;
import com.miretra.parser.ast.clang2.ProtectedMemberParser;
import com.miretra.parser.ast.clang2.QualifiedNameParser;
import com.miretra.parser.ast.clang2.ReferenceParser;
import com.miretra.parser.ast.clang2.ReferenceParser2;
import com.miretra.parser.ast.clang2.RecordDeclParser;
import com.miretra.parser.ast.clang2.RecordParser;
import com.miretra.parser.ast.clang2.ReturnParser;
import com.miretra.parser.ast.clang2.SimpleParser;
import com.miretra.parser.ast.clang2.StmtParser;
import com.miretra.parser.ast.clang2.StringParser;
import com.miretra.parser.ast.clang2.TemplateDeclParser;
import com.miretra.parser.ast.clang2.TemplateParamParser;
import com.miretra.parser.ast.clang2.TemplateTypeParamParser;
import com.miretra.parser.ast.clang2.TypeLeafParser;
import com.miretra.parser.ast.clang2.TypeLiteralParser;
import com.miretra.parser.ast.clang2.UsedNameParser;
import com.miretra.parser.ast.clang2.ValueTypeParser;
import com.miretra.parser.ast.clang2.VarDeclParser;
import com.miretra.parser.ast.clang2.VarParser;
import com.miretra.parser.ast.clang2.VarParser2;
import com.miretra.parser.ast.clang2.VirtualMemberParser;
import com.miretra.parser.ast.clang2.WhileParser;
import com.miretra.parser.ast.clang2.YieldParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines a map of link types to node handlers. This class is the glue that links 
 * AST types to specific handler classes. If adding new types, modifying existing 
 * handlers or reviewing the existing implementation a good place to start is here
 */
public class HandlerRegistry implements NodeFactory {
		
	//Map of link types to supporting classes for parsing individual lines
	Map<String, NodeParser2> handlers = new HashMap<String, NodeParser2>();
	
	/**
	 * Lookup a handler for a given line
	 */
	@Override
	public NodeParser2 handlerFor(String type) {
		// Exact, case-sensitive match on the leading token of a line. Returns null when the type
		// is not registered, and AstReader then drops the line.
		return handlers.get(type);
	}
	
	/**
	 * Creates mapping for link types to node handlers. Each call replaces the handlers
	 * with new ones that use the given base line for id offset.   
	 */
	@Override
	public void setBaseLine(int baseLine) {

		// Every call creates new instances and puts every key again, so no handler built for an
		// earlier base line stays in the map.
		handlers.put("AccessSpecDecl", new ValueLiteralParser(baseLine));	
		
		handlers.put("BreakStmt", new NodeParser(baseLine));
		
		// Each handler receives the base line when constructed, so a new offset takes effect only
		// through another setBaseLine call.
		handlers.put("BuiltinType", new ConfigEntryParser(baseLine));
		handlers.put("CallExpr", new NullParser(baseLine));
		handlers.put("CaseStmt", new ExprParser(baseLine));
		handlers.put("ClassTemplateDecl", new LiteralParser(baseLine));
		handlers.put("ClassTemplateSpecializationDecl", new RecordParser(baseLine));
		handlers.put("CompoundStmt", new ReturnParser(baseLine));
		handlers.put("ContinueStmt", new StringParser(baseLine));
		handlers.put("CXXCatchStmt", new CastParser(baseLine));
		handlers.put("CXXConstructExpr", new LabelParser(baseLine));
		handlers.put("CXXConstructorDecl", new FunctionParser(baseLine));
		handlers.put("CXXCtorInitializer", new FieldParser(baseLine));
		handlers.put("CXXDestructorDecl", new MethodParser(baseLine));
		handlers.put("CXXMemberCallExpr", new NameParser(baseLine));
		handlers.put("CXXMethodDecl", new CallParser(baseLine));
		handlers.put("CXXRecordDecl", new DeclParser(baseLine));
		handlers.put("CXXThrowExpr", new LabelParser2(baseLine));
		handlers.put("CXXTryStmt", new StmtParser(baseLine));
		
		handlers.put("DeclRefExpr", new ReferenceParser2(baseLine));	
		handlers.put("DeclStmt", new VarParser2(baseLine));

		handlers.put("DefaultStmt", new WhileParser(baseLine));
		handlers.put("DefinitionData", new AbstractParser(baseLine));
		handlers.put("DoStmt", new YieldParser(baseLine));
		handlers.put("EnumConstantDecl", new QualifiedNameParser(baseLine));
		handlers.put("EnumDecl", new NamedTypeParser(baseLine));
		handlers.put("FieldDecl", new FunctionRefParser(baseLine));
		handlers.put("ForStmt", new TypeLeafParser(baseLine));
		handlers.put("FriendDecl", new ClassNameParser(baseLine));
		handlers.put("FunctionDecl", new FunctionDeclParser(baseLine));
		handlers.put("FunctionTemplateDecl", new UsedNameParser(baseLine));
		handlers.put("GotoStmt", new ListElementParser(baseLine));
		handlers.put("IfStmt", new HasElseParser(baseLine));
		handlers.put("LambdaExpr", new TemplateParamParser(baseLine));

		//Access and virtual specifiers
		handlers.put("public", new MemberParser(baseLine));
		// These keys are leading words of specifier lines, not node names. parseLine routes a line
		// by whatever precedes its first space.
		handlers.put("private", new PrivateMemberParser(baseLine));
		handlers.put("protected", new ProtectedMemberParser(baseLine));
		handlers.put("virtual", new VirtualMemberParser(baseLine));		
		handlers.put("MemberExpr", new BoundMemberParser(baseLine));

		handlers.put("NamespaceDecl", new FieldValueParser(baseLine));

		// A separate instance of the same parser type as NamespaceDecl, not the same object.
		handlers.put("NamespaceAliasDecl", new FieldValueParser(baseLine));
		handlers.put("NonTypeTemplateParmDecl", new TemplateTypeParamParser(baseLine));

		handlers.put("ParmVarDecl", new VarDeclParser(baseLine));
		handlers.put("RecordDecl", new RecordDeclParser(baseLine));
		handlers.put("ReturnStmt", new ValueTypeParser(baseLine));
		handlers.put("SwitchStmt", new SimpleParser(baseLine));
		handlers.put("TemplateArgument", new TypeLiteralParser(baseLine));
		handlers.put("TemplateTypeParmDecl", new TemplateDeclParser(baseLine));
		handlers.put("TypedefDecl", new NameRefParser(baseLine));
		handlers.put("VarDecl", new VarParser(baseLine));
		
		handlers.put("WhileStmt", new ReferenceParser(baseLine));
		
		//One shared handler for the common AST types listed below
		NodeParser2 shared = new NoOpParser(baseLine);
		// One NoOpParser instance serves every name in sharedKinds. Any state it holds is
		// therefore shared across all those types until the next setBaseLine call.
		registerShared(shared);
		
		NullNodeParser lsp = new NullNodeParser(baseLine);
		// Put after the shared list, so it would replace a shared entry of the same name. A kind
		// listed in sharedKinds and put before registerShared ends up with the shared handler
		// instead.
		handlers.put("LinkageSpecDecl", lsp);

		shared.resetNames();
	}
	
	/**
	 * Adding a name to sharedKinds is enough to route that type to the shared handler.
	 */
	private void registerShared(NodeParser2 no) {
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
