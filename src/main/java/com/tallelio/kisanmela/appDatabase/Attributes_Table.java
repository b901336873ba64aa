/*
 * Maps the Attributes model to the Attributes SQLite table through DBFlow's ModelAdapter. The
 * adapter supplies the SQL strings, binds model fields to statement parameters and reads rows back
 * into a model. The integer id is an autoincrement primary key. The plain insert query leaves id
 * out so SQLite assigns it, and updateAutoIncrement writes the key it is given into the model. The
 * compiled insert, update and delete queries carry id explicitly. Each binding method must keep
 * its fields in the same order as the column list of its matching query string. isOptional is kept
 * as 1 or 0 in an INTEGER column.
 */
package com.tallelio.kisanmela.appDatabase;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Attributes_Table extends ModelAdapter<Attributes> {

  /**
   * Typed column handles for building queries against this table; each pairs the model class with
   * its column name, and id is the autoincrement key.
   */
  public static final Property<Integer> id = new Property<Integer>(Attributes.class, "id");

  public static final Property<String> idVal = new Property<String>(Attributes.class, "idVal");

  public static final Property<String> subCatid = new Property<String>(Attributes.class, "subCatid");

  public static final Property<String> catid = new Property<String>(Attributes.class, "catid");

  public static final Property<String> metadataName = new Property<String>(Attributes.class, "metadataName");

  public static final Property<String> metadata = new Property<String>(Attributes.class, "metadata");

  public static final Property<String> type = new Property<String>(Attributes.class, "type");

  public static final Property<String> name = new Property<String>(Attributes.class, "name");

  public static final Property<Boolean> isOptional = new Property<Boolean>(Attributes.class, "isOptional");

  public static final Property<Integer> sortId = new Property<Integer>(Attributes.class, "sortId");

  /**
   * Same column order as getCreationQuery and getCompiledStatementQuery; getAllColumnProperties
   * hands out this very array, so callers must not modify it.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, idVal,subCatid,catid,metadataName,metadata,type,name,isOptional,sortId};

  public Attributes_Table(DatabaseDefinition definition) {
    super(definition);
  }

  @Override
  public final Class<Attributes> getModelClass() {
    return Attributes.class;
  }

  @Override
  public final Attributes newInstance() {
    return new Attributes();
  }

  @Override
  public final Property getProperty(String name) {
    // Turns the name into its backtick-quoted form, which is what every case label expects, so
    // "sortId" and "`sortId`" both return sortId; any name not listed, including a column of
    // another table, falls to the default and throws.
    String complexPropertyRemoved = QueryBuilder.quoteIfNeeded(name);
    switch (complexPropertyRemoved) {
      case "`id`":
        return id;
      case "`idVal`":
        return idVal;
      case "`subCatid`":
        return subCatid;
      case "`catid`":
        return catid;
      case "`metadataName`":
        return metadataName;
      case "`metadata`":
        return metadata;
      case "`type`":
        return type;
      case "`name`":
        // Qualified with the class name because the parameter called name hides the static column
        // field inside this method; a bare name would refer to the String argument.
        return Attributes_Table.name;
      case "`isOptional`":
        return isOptional;
      case "`sortId`":
        return sortId;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(Attributes model, Number id) {
    // Stores the key SQLite assigned on insert, narrowed to int with intValue since the model
    // field is an int.
    model.id= id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(Attributes model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getTableName() {
    return "`Attributes`";
  }

  @Override
  public final ModelSaver<Attributes> createSingleModelSaver() {
    // Pairs with the three autoincrement methods above, so a save of a new model goes through the
    // insert that lets SQLite choose id.
    return new AutoIncrementModelSaver<Attributes>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }


  @Override
  public final void bindToInsertValues(ContentValues values, Attributes model) {
    // id is left out so an insert built from these values lets SQLite assign the key;
    // bindToContentValues adds id first for full-row writes.
    values.put("`idVal`", model.idVal);
    values.put("`subCatid`", model.subCatid);
    values.put("`catid`", model.catid);
    values.put("`metadataName`", model.metadataName);
    values.put("`metadata`", model.metadata);
    values.put("`type`", model.type);
    values.put("`name`", model.name);
    // The boolean becomes 1 or 0 for the INTEGER column; loadFromCursor turns it back with
    // getBoolean.
    values.put("`isOptional`", model.isOptional ? 1 : 0);
    values.put("`sortId`", model.sortId);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Attributes model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Attributes model,
      int start) {
    // Slots are 1-based and shifted by start: with start 0 the nine values fill the nine
    // placeholders of getInsertStatementQuery, and with start 1 they fill slots 2 to 10 after id.
    statement.bindStringOrNull(1 + start, model.idVal);
    statement.bindStringOrNull(2 + start, model.subCatid);
    statement.bindStringOrNull(3 + start, model.catid);
    statement.bindStringOrNull(4 + start, model.metadataName);
    statement.bindStringOrNull(5 + start, model.metadata);
    statement.bindStringOrNull(6 + start, model.type);
    statement.bindStringOrNull(7 + start, model.name);
    statement.bindLong(8 + start, model.isOptional ? 1L : 0L);
    statement.bindLong(9 + start, model.sortId);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Attributes model) {
    // id takes slot 1, then the insert binding runs with start 1, so idVal lands in slot 2 and
    // sortId in slot 10, matching the ten columns of getCompiledStatementQuery.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Attributes model) {
    // Slots 1 to 10 fill the SET list in column order and slot 11 fills WHERE id=?; both come from
    // model.id, so an update never moves a row to another key.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.idVal);
    statement.bindStringOrNull(3, model.subCatid);
    statement.bindStringOrNull(4, model.catid);
    statement.bindStringOrNull(5, model.metadataName);
    statement.bindStringOrNull(6, model.metadata);
    statement.bindStringOrNull(7, model.type);
    statement.bindStringOrNull(8, model.name);
    statement.bindLong(9, model.isOptional ? 1L : 0L);
    statement.bindLong(10, model.sortId);
    statement.bindLong(11, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Attributes model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Attributes model) {
    // Each read looks its column up by name, so the cursor's column order does not have to match
    // the table's.
    model.id = cursor.getIntOrDefault("id");
    model.idVal = cursor.getStringOrDefault("idVal");
    model.subCatid = cursor.getStringOrDefault("subCatid");
    model.catid = cursor.getStringOrDefault("catid");
    model.metadataName = cursor.getStringOrDefault("metadataName");
    model.metadata = cursor.getStringOrDefault("metadata");
    model.type = cursor.getStringOrDefault("type");
    model.name = cursor.getStringOrDefault("name");
    // isOptional is read by hand: a column absent from the cursor (index -1) or holding SQL NULL
    // both leave the model with false instead of failing.
    int index_isOptional = cursor.getColumnIndex("isOptional");
    if (index_isOptional != -1 && !cursor.isNull(index_isOptional)) {
      model.isOptional = cursor.getBoolean(index_isOptional);
    } else {
      model.isOptional = false;
    }
    model.sortId = cursor.getIntOrDefault("sortId");
  }

  @Override
  public final boolean exists(Attributes model, DatabaseWrapper wrapper) {
    // An id of 0 or less counts as never saved and returns false without a query; only a positive
    // id leads to a count of rows matching the key clause.
    return model.id > 0 && SQLite.selectCountOf()
    .from(Attributes.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Attributes model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The key is id alone, so this one equality is enough to single out a row.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT makes SQLite give each new row an id above any used before, so ids of deleted
    // rows are not handed out again.
    return "CREATE TABLE IF NOT EXISTS `Attributes`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `idVal` TEXT, `subCatid` TEXT, `catid` TEXT, `metadataName` TEXT, `metadata` TEXT, `type` TEXT, `name` TEXT, `isOptional` INTEGER, `sortId` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Nine placeholders, one per non-key column, filled by bindToInsertStatement with start 0.
    return "INSERT INTO `Attributes`(`idVal`,`subCatid`,`catid`,`metadataName`,`metadata`,`type`,`name`,`isOptional`,`sortId`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Attributes`(`id`,`idVal`,`subCatid`,`catid`,`metadataName`,`metadata`,`type`,`name`,`isOptional`,`sortId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Eleven placeholders: ten SET values in column order, then the id in WHERE, as bound by
    // bindToUpdateStatement.
    return "UPDATE `Attributes` SET `id`=?,`idVal`=?,`subCatid`=?,`catid`=?,`metadataName`=?,`metadata`=?,`type`=?,`name`=?,`isOptional`=?,`sortId`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Attributes` WHERE `id`=?";
  }
}
