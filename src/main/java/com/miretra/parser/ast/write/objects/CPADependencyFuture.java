/*
 * Carries what a dependency needs before it can be built: the source entity, flags, line numbers
 * and a hex ID for the referenced target, with no logic of its own.
 */
package com.miretra.parser.ast.write.objects;

import java.util.List;

public class CPADependencyFuture {
    public CPAEntity cpaEntity;
    public String    flags;
    public List<Long>        lines;
    public String referencedHexID;

    public CPADependencyFuture(CPAEntity cpaEntity, String flags, List<Long> lines, String referencedHexID) {
        this.cpaEntity       = cpaEntity;
        this.flags            = flags;
        this.lines            = lines;
        this.referencedHexID = referencedHexID;
    }
}
