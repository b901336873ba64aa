/*
 * Maps the AdvertImages model to a SQLite table for DBFlow. It declares one typed Property per
 * column, supplies the CREATE, INSERT, UPDATE and DELETE SQL, and copies field values into
 * statements and ContentValues and back from cursors. The bind methods fill the placeholders of
 * those SQL strings by position, so the column order in each bind method must match the order in
 * its query. The integer id is the auto-increment primary key: inserts leave it out, and the saver
 * writes the new row id back into the model.
 */
package com.tallelio.kisanmela.appDatabase;

import android.content.ContentValues;
import android.support.annotation.NonNull;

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

/**
 * This is generated code. Please do not modify
 */
public final class AdvertImages_Table extends ModelAdapter<AdvertImages> {
  /**
   * Primary Key
   */
  public static final Property<Integer> id = new Property<Integer>(AdvertImages.class, "id");

  public static final Property<String> idVal = new Property<String>(AdvertImages.class, "idVal");

  public static final Property<String> imageUrl = new Property<String>(AdvertImages.class, "imageUrl");

  public static final Property<String> imageName = new Property<String>(AdvertImages.class, "imageName");

  public static final Property<String> imageBase64 = new Property<String>(AdvertImages.class, "imageBase64");

  public static final Property<Boolean> isDownloaded = new Property<Boolean>(AdvertImages.class, "isDownloaded");

  /**
   * Same order as the columns in the creation query and the compiled insert query.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,idVal,imageUrl,imageName,imageBase64,isDownloaded};

  public AdvertImages_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @NonNull
  @Override
  public final Class<AdvertImages> getModelClass() {
    return AdvertImages.class;
  }

  @NonNull
  @Override
  public final String getTableName() {
    return "`AdvertImages`";
  }

  @NonNull
  @Override
  public final AdvertImages newInstance() {
    return new AdvertImages();
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, AdvertImages model) {
    // id is written here but not in bindToInsertValues, so inserts let SQLite pick the key while
    // full value sets keep it.
    contentValues.put("`id`", model.id);
    bindToInsertValues(contentValues,model);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, AdvertImages model) {
    contentValues.put("`idVal`", model.idVal);
    contentValues.put("`imageUrl`", model.imageUrl);
    contentValues.put("`imageName`", model.imageName);
    contentValues.put("`imageBase64`", model.imageBase64);
    // Booleans are stored as INTEGER 1 or 0.
    contentValues.put("`isDownloaded`", model.isDownloaded ? 1 : 0);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, AdvertImages model,
      int start) {
    // start shifts every index: with start 0, the five values fill placeholders 1 to 5 of the
    // insert query, which has no id column.
    int offset = start;
    databaseStatement.bindStringOrNull(1 + offset, model.idVal);
    databaseStatement.bindStringOrNull(2 + offset, model.imageUrl);
    databaseStatement.bindStringOrNull(3 + offset, model.imageName);
    databaseStatement.bindStringOrNull(4 + offset, model.imageBase64);
    databaseStatement.bindLong(5 + offset, model.isDownloaded ? 1 : 0);
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, AdvertImages model) {
    databaseStatement.bindLong(1, model.id);
    // id takes placeholder 1 and the other values are shifted by 1 into 2 to 6, matching the six
    // columns of the compiled insert query.
    bindToInsertStatement(databaseStatement,model,1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, AdvertImages model) {
    // Placeholders 1 to 6 are the SET values, and the id at 7 fills the WHERE clause, so the row
    // is found by its current key.
    databaseStatement.bindLong(1, model.id);
    databaseStatement.bindStringOrNull(2, model.idVal);
    databaseStatement.bindStringOrNull(3, model.imageUrl);
    databaseStatement.bindStringOrNull(4, model.imageName);
    databaseStatement.bindStringOrNull(5, model.imageBase64);
    databaseStatement.bindLong(6, model.isDownloaded ? 1 : 0);
    databaseStatement.bindLong(7, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, AdvertImages model) {
    databaseStatement.bindLong(1, model.id);
  }

  @Override
  public final void updateAutoIncrement(AdvertImages model, Number id) {
    // intValue truncates a row id larger than Integer.MAX_VALUE.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(AdvertImages model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<AdvertImages> createSingleModelSaver() {
    // The auto-increment saver reads and sets the key through getAutoIncrementingId and
    // updateAutoIncrement above.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, AdvertImages model) {
    // The OrDefault getters fall back to 0 or null when a column is absent from the cursor or
    // holds NULL, so a partial projection still loads.
    model.id = cursor.getIntOrDefault("id");
    model.idVal = cursor.getStringOrDefault("idVal");
    model.imageUrl = cursor.getStringOrDefault("imageUrl");
    model.imageName = cursor.getStringOrDefault("imageName");
    model.imageBase64 = cursor.getStringOrDefault("imageBase64");
    int index_isDownloaded = cursor.getColumnIndex("isDownloaded");
    // An absent or NULL isDownloaded column reads as false.
    if(index_isDownloaded != -1 && !cursor.isNull(index_isDownloaded)) {
      model.isDownloaded = cursor.getBoolean(index_isDownloaded);
    } else {
      model.isDownloaded = false;
    }
  }

  @Override
  public final boolean exists(AdvertImages model, DatabaseWrapper wrapper) {
    // An id of 0 or less counts as never saved and returns false without a query; otherwise a
    // COUNT on the primary key decides.
    return model.id > 0 && SQLite.selectCountOf()
    .from(AdvertImages.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @NonNull
  @Override
  public final OperatorGroup getPrimaryConditionClause(AdvertImages model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @NonNull
  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT stops SQLite from reusing the id of a deleted row.
    return "CREATE TABLE IF NOT EXISTS `AdvertImages`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `idVal` TEXT, `imageUrl` TEXT, `imageName` TEXT, `imageBase64` TEXT, `isDownloaded` INTEGER)";
  }

  @NonNull
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `AdvertImages`(`idVal`,`imageUrl`,`imageName`,`imageBase64`,`isDownloaded`) VALUES (?,?,?,?,?)";
  }

  @NonNull
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `AdvertImages`(`id`,`idVal`,`imageUrl`,`imageName`,`imageBase64`,`isDownloaded`) VALUES (?,?,?,?,?,?)";
  }

  @NonNull
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `AdvertImages` SET `id`=?,`idVal`=?,`imageUrl`=?,`imageName`=?,`imageBase64`=?,`isDownloaded`=? WHERE `id`=?";
  }

  @NonNull
  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `AdvertImages` WHERE `id`=?";
  }

  @Override
  public final Property getProperty(String name) {
    // Names may come quoted or unquoted, and quoting first lets both forms match the
    // backtick-quoted cases.
    final String tempName = QueryBuilder.quoteIfNeeded(name);
    switch(tempName) {
      case "`id`": {
        return id;
      }
      case "`idVal`": {
        return idVal;
      }
      case "`imageUrl`": {
        return imageUrl;
      }
      case "`imageName`": {
        return imageName;
      }
      case "`imageBase64`": {
        return imageBase64;
      }
      case "`isDownloaded`": {
        return isDownloaded;
      }
      default: {
        // Any name that is not one of the six columns throws.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
