/*
 * Maps each row of a CPANAME query to a CPAName holding its ID and text; an empty result set gives
 * an empty list, which NameRepository reads as no match.
 */
package com.miretra.parser.ast.write.dao.mapper;

import com.miretra.parser.ast.write.objects.CPAName;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NameRowMapper implements RowMapper<CPAName> {

  @Override
  public List<CPAName> mapRows(ResultSet rs) throws SQLException {
    List<CPAName> result = new ArrayList<>();
    while (rs.next()) {
      CPAName entity = new CPAName();
      mapRow(rs, entity);
      result.add(entity);
    }
    return result;
  }

  private void mapRow(ResultSet rs, CPAName entity) throws SQLException {
    entity.id = rs.getLong("ID");
    entity.name = rs.getString("NAME");
  }
}
