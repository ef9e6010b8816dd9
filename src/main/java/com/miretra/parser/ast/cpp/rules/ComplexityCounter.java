package com.miretra.parser.ast.cpp.rules;

/**
 * Tallies the statement kinds met in a declaration's body
 *
 */
public class ComplexityCounter {
  public int ifCount;
  public int elseCount;
  public int switchCount;
  public int caseCount;
  public int defaultCount;
  public int breakCount;
  public int forCount;
  public int returnCount;
  public int continueCount;
  public int gotoCount;
  public int doCount;
  public int whileCount;
  public int tryCount;
  public int catchCount;
  public int throwCount;

  /**
   * McCabe's cyclomatic complexity: 1 plus one for each decision. An if with an else is tallied
   * as else, still one decision; the other tallies add nothing.
   */
  public Long total() {
    return 1L + ifCount + elseCount + caseCount + forCount + whileCount + doCount + catchCount;
  }
}
