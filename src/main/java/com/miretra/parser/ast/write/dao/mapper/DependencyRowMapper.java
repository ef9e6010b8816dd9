/*
 * Turns each row of a dependency result set into a new CPADependency, in cursor order, copying the
 * node IDs, target file ID, flags and line string.
 */
package com.miretra.parser.ast.write.dao.mapper;

import com.miretra.parser.ast.write.objects.CPADependency;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DependencyRowMapper implements RowMapper<CPADependency> {

  @Override
  public List<CPADependency> mapRows(ResultSet rs) throws SQLException {
    List<CPADependency> result = new ArrayList<>();
    while (rs.next()) {
      result.add(mapRow(rs, new CPADependency()));
    }

    return result;
  }

  private CPADependency mapRow(ResultSet rs, CPADependency entity) throws SQLException {
    entity.nodeID = rs.getString("NODEID");
    entity.setFromNodeID(rs.getString("FROMNODEID"));
    // getLong yields 0 for a SQL NULL, so a missing target file reads as file 0.
    entity.setToFileID(rs.getLong("TOFILEID"));
    entity.setToNodeID(rs.getString("TONODEID"));
    entity.setFlags(rs.getString("FLAGS"));
    entity.setLineString(rs.getString("LINES"));
    return entity;
  }
}
