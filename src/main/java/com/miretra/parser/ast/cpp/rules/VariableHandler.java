/*
 * Turns a VarDecl into an entity and records links from an entity to the non-builtin types named
 * in the variable's type. A variable at level 1, or whose record at its level comes from a
 * CXXRecordDecl, gets or creates its own entity and t links. A variable whose record entity has
 * flags exactly fh adds e links to that entity instead. Any other variable is skipped, and handle
 * returns null whenever no entity of its own was made.
 */
package com.miretra.parser.ast.cpp.rules;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.CXXRecordDecl;
import com.miretra.parser.ast.clang.DeclStmt;
import com.miretra.parser.ast.clang.VarDecl;
import com.miretra.parser.ast.convert.ConversionState;
import com.miretra.parser.ast.convert.DeclConverter;
import com.miretra.parser.ast.convert.ProcessedDeclRecord;
import com.miretra.parser.ast.write.objects.CPAEntity;
import com.miretra.parser.ast.write.objects.CPAName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VariableHandler extends AbstractTypeHandler
{
    public VariableHandler(int level)
    {
        super(level);
    }

    @Override
    public CPAEntity handle(AstNode astNode)
    {
        // The cast throws ClassCastException for any other node type, so only VarDecl nodes may be
        // routed here.
        VarDecl varDecl = (VarDecl) astNode;

        if (varDecl.name == null || varDecl.name.equals("implicit"))
        {
            return null;
        }

        CPAEntity createdEntity = null;
        CPAEntity sourceEntity = null;
        // The link kind defaults to e, and only the first branch below switches it to t.
        String relKind = "e";
        final ProcessedDeclRecord record = DeclConverter.getCurrent().recordAt(astNode.level);
        if (varDecl.level == 1 || (record != null && record.sourceDecl instanceof CXXRecordDecl))
        {
            sourceEntity = createEntity(varDecl);
            relKind = "t";
            createdEntity = sourceEntity;

        }
        else if (record != null && record.createdEntity.flags.equals("fh"))
        {
            // No new entity is made here, so createdEntity stays null and handle returns null even
            // after its links are recorded against the enclosing entity.
            sourceEntity = record.createdEntity;
        }
        else
        {
            return null;
        }

        // Only the first branch can arrive here with null, because the second branch has just read
        // flags from its entity.
        if (sourceEntity == null)
        {
            return null;
        }

        List<String> typeList = splitTemplateArgs(varDecl.type);
        linkTargets(typeList, varDecl, sourceEntity, relKind);

        return createdEntity;
    }

    private void linkTargets(List<String> typeList, VarDecl varDecl, CPAEntity sourceEntity, String relKind)
    {
        // When the list holds more than one type, every link uses e, even from the first branch: a
        // level-1 variable whose type splits into two parts gets e links, not t.
        if (typeList.size() > 1)
        {
            relKind = "e";
        }

        for (String type : typeList)
        {
            // The prefix is computed from the type before stripQualifiers runs, so
            // pointerOrConstPrefix still sees the qualifiers that the lookups below drop.
            final String kind = pointerOrConstPrefix(relKind, type);
            final String bareType = stripQualifiers(type);

            if (isBuiltinOrStd(bareType))
            {
                continue;
            }

            // Lookup goes from narrowest to widest: the scope-prefixed name, then the bare name in
            // the source entity's file, then the bare type anywhere. A type none of these
            // finds gets no link.
            String scopedName = prefixScopes(stripQualifiers(bareType), varDecl.level);
            CPAEntity targetEntity = entityStore.findByName(scopedName);
            if (targetEntity == null)
            {
                targetEntity = entityStore.findByNameAndFile(stripQualifiers(bareType), sourceEntity.fileID);
                if (targetEntity == null)
                {
                    targetEntity = entityStore.findByName(bareType);
                    if (targetEntity == null)
                    {
                        continue;
                    }
                }
            }
            final Long line = DeclConverter.getCurrent().findPrecedingLine(varDecl, sourceEntity.line);
            // The one-element list is copied into a new ArrayList because Arrays.asList alone
            // gives a fixed-size list.
            relationStore.recordResolvedDependency(sourceEntity, kind, new ArrayList<>(Arrays.asList(line)), targetEntity);
        }
    }

    private CPAEntity createEntity(VarDecl vd)
    {
        final String fullName = qualifiedNameOf(vd);
        final CPAName cpaName = nameStore.getOrCreateName(fullName);

        // The flags are "dh", then the visibility code, then "c" if const, "i" if static, and "k"
        // if extern. A const static extern variable ends in "cik".
        String flags = "dh" + vd.visibility.getCode() + vd.constMarker() + vd.staticMarker();

        if (vd.isExtern)
        {
            flags += "k";
        }

        Long line = vd.getBeginLine();
        if (line.compareTo(1L) == 0 && DeclConverter.getCurrent().peekPrevious() instanceof DeclStmt)
        {
            line = DeclConverter.getCurrent().peekPrevious().getBeginLine();
        }

        return entityStore.getOrCreateEntity(ConversionState.getCurrent().getFileId(), cpaName.id, flags, line, vd.hexID);
    }
}
