/*
 * Contract for turning a whole result set into a list of objects.
 */
package com.miretra.parser.ast.write.dao.mapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public interface RowMapper<T> {
  List<T> mapRows(ResultSet rs) throws SQLException;
}
