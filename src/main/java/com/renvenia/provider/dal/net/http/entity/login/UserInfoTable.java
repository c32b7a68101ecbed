/*
 * Maps UserInfoEntity objects to rows of the SQLite table userInfo and back, as a RapidORM
 * TableConfig. parseAllConfigs() registers the table name and twenty-one columns in the inherited
 * column lists and name map, with userid as the only key. The bind methods copy entity fields into
 * prepared-statement parameters in that same column order. parseFromCursor() copies a query row
 * into a new entity, and createTable() runs the matching DDL. Every path follows the same null
 * rule: a null field is written as SQL NULL, and a NULL column reads back as null.
 */
package com.renvenia.provider.dal.net.http.entity.login;

import android.database.Cursor;

import com.wangjie.rapidorm.core.config.ColumnConfig;
import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate;
import com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate;

/**
 * Mapping between UserInfoEntity and the userInfo table. The column order registered in parseAllConfigs() must
 * match the bind order in bindInsertArgs() and bindNoPkArgs() and the column order in the CREATE TABLE statement.
 */
public class UserInfoTable extends TableConfig<UserInfoEntity> {
    /**
     * Passes UserInfoEntity.class to the TableConfig constructor; no columns are registered here,
     * since that work is done in parseAllConfigs().
     */
    public UserInfoTable() {
        super(UserInfoEntity.class);
    }

    // Registers the table name and its columns; userid is the primary key, the rest are plain columns.
    @Override
    protected void parseAllConfigs() {
        // Must be the same name that createTable() creates, or statements built from this config
        // and the table actually created would refer to different tables.
        this.tableName = "userInfo";
        // Only userid passes true in the eighth flag and goes into pkColumnConfigs, the key list; every other
        // column goes into noPkColumnConfigs, the non-key list. Changing the key means moving the column between
        // these two lists and updating both bindPkArgs() and bindNoPkArgs().
        ColumnConfig column = this.buildColumnConfig("userid", false, false, "", false, false, false, true, "LONG");
        // Each column is recorded three ways: appended to allColumnConfigs in order, put in
        // allColumnConfigMapper under its name, and appended to either the key list or the non-key
        // list. Skipping any of the three for a new column leaves the lists and the map
        // disagreeing.
        this.allColumnConfigs.add(column);
        this.allColumnConfigMapper.put("userid", column);
        this.pkColumnConfigs.add(column);
        // openid is the first entry in noPkColumnConfigs, matching the first slot bindNoPkArgs()
        // fills; its type string TEXT matches the DDL, and userid alone uses LONG.
        column = this.buildColumnConfig("openid", false, false, "", false, false, false, false, "TEXT");
        this.allColumnConfigs.add(column);
        this.allColumnConfigMapper.put("openid", column);
        this.noPkColumnConfigs.add(column);
        // The following columns are registered in the same order they appear in the DDL string, so
        // reordering them here alone shifts which config lines up with which statement parameter.
        column = this.buildColumnConfig("authid", false, false, "", false, false, false, false, "TEXT");
        this.allColumnConfigs.add(column);
        this.allColumnConfigMapper.put("authid", column);
        this.noPkColumnConfigs.add(column);
        column = this.buildColumnConfig("unionid", false, false, "", false, false, false, false, "TEXT");
        this.allColumnConfigs.add(column);
        this.allColumnConfigMapper.put("unionid", column);
        this.noPkColumnConfigs.add(column);
        column = this.buildColumnConfig("nickname", false, false, "", false, false, false, false, "TEXT");
        this.allColumnConfigs.add(column);
        this.allColumnConfigMapper.put("nickname", column);
        this.noPkColumnConfigs.add(column);
        column = this.buildColumnConfig("headimgurl", false, false, "", false, false, false, false, "TEXT");
        this.allColumnConfigs.add(column);
        this.allColumnConfigMapper.put("headimgurl", column);
        this.noPkColumnConfigs.add(column);
        column = this.buildColumnConfig("status", false, false, "", false, false, false, false, "TEXT");
        this.allColumnConfigs.add(column);
        this.allColumnConfigMapper.put("status", column);
        this.noPkColumnConfigs.add(column);
        column = this.buildColumnConfig("mobile", false, false, "", false, false, false, false, "TEXT");
        this.allColumnConfigs.add(column);
        this.allColumnConfigMapper.put("mobile", column);
        this.noPkColumnConfigs.add(column);
        column = this.buildColumnConfig("sex", false, false, "", false, false, false, false, "TEXT");
        this.allColumnConfigs.add(column);
        this.allColumnConfigMapper.put("sex", column);
        this.noPkColumnConfigs.add(column);
        column = this.buildColumnConfig("city", false, false, "", false, false, false, false, "TEXT");
        this.allColumnConfigs.add(column);
        this.allColumnConfigMapper.put("city", column);
        this.noPkColumnConfigs.add(column);
        column = this.buildColumnConfig("province", false, false, "", false, false, false, false, "TEXT");
        this.allColumnConfigs.add(column);
        this.allColumnConfigMapper.put("province", column);
        this.noPkColumnConfigs.add(column);
        column = this.buildColumnConfig("country", false, false, "", false, false, false, false, "TEXT");
        this.allColumnConfigs.add(column);
        this.allColumnConfigMapper.put("country", column);
        this.noPkColumnConfigs.add(column);
        column = this.buildColumnConfig("email", false, false, "", false, false, false, false, "TEXT");
        this.allColumnConfigs.add(column);
        this.allColumnConfigMapper.put("email", column);
        this.noPkColumnConfigs.add(column);
        // create_time is a TEXT column, so whatever string the entity holds is stored and read
        // back unchanged, with no date parsing in this class.
        column = this.buildColumnConfig("create_time", false, false, "", false, false, false, false, "TEXT");
        this.allColumnConfigs.add(column);
        this.allColumnConfigMapper.put("create_time", column);
        this.noPkColumnConfigs.add(column);
        column = this.buildColumnConfig("islogin", false, false, "", false, false, false, false, "TEXT");
        this.allColumnConfigs.add(column);
        this.allColumnConfigMapper.put("islogin", column);
        this.noPkColumnConfigs.add(column);
        column = this.buildColumnConfig("token", false, false, "", false, false, false, false, "TEXT");
        this.allColumnConfigs.add(column);
        this.allColumnConfigMapper.put("token", column);
        this.noPkColumnConfigs.add(column);
        column = this.buildColumnConfig("grade_id", false, false, "", false, false, false, false, "TEXT");
        this.allColumnConfigs.add(column);
        this.allColumnConfigMapper.put("grade_id", column);
        this.noPkColumnConfigs.add(column);
        column = this.buildColumnConfig("grade_name", false, false, "", false, false, false, false, "TEXT");
        this.allColumnConfigs.add(column);
        this.allColumnConfigMapper.put("grade_name", column);
        this.noPkColumnConfigs.add(column);
        column = this.buildColumnConfig("course_id", false, false, "", false, false, false, false, "TEXT");
        this.allColumnConfigs.add(column);
        this.allColumnConfigMapper.put("course_id", column);
        this.noPkColumnConfigs.add(column);
        // vipListJsonStr is a single TEXT column that this class stores and reads as a plain
        // string, without looking at its contents.
        column = this.buildColumnConfig("vipListJsonStr", false, false, "", false, false, false, false, "TEXT");
        this.allColumnConfigs.add(column);
        this.allColumnConfigMapper.put("vipListJsonStr", column);
        this.noPkColumnConfigs.add(column);
        // term_id is registered last, giving twenty-one entries in allColumnConfigs and twenty in
        // noPkColumnConfigs; it is also the last field bound and the last column in the DDL.
        column = this.buildColumnConfig("term_id", false, false, "", false, false, false, false, "TEXT");
        this.allColumnConfigs.add(column);
        this.allColumnConfigMapper.put("term_id", column);
        this.noPkColumnConfigs.add(column);
    }

    // Binds the primary key column only.
    @Override
    public int bindPkArgs(UserInfoEntity entity, RapidORMSQLiteStatementDelegate statement, int startIndex) {
        // Statement parameters are numbered from 1, so startIndex names the last slot already used
        // and the key takes the one after it; with startIndex 0, userid binds to parameter 1.
        int index = startIndex + 1;
        // A null userid is bound as SQL NULL; calling longValue() on it would throw
        // NullPointerException instead.
        if(entity.userid == null) {
            // bindNull still fills the slot, so the index arithmetic is the same whether or not
            // the key is null.
            statement.bindNull(index);
        }
        else {
            statement.bindLong(index, entity.userid.longValue());
        }

        // Returns the slot it just filled, not the next free one, which is why every later bind
        // pre-increments; startIndex 3 returns 4.
        return index;
    }

    // Binds all non-key columns.
    @Override
    public int bindNoPkArgs(UserInfoEntity entity, RapidORMSQLiteStatementDelegate statement, int index) {
        // The index is incremented before each bind. Called with the value bindPkArgs() returned, openid
        // takes the next parameter and the twenty non-key columns fill consecutive slots. From 1,
        // the last slot is 21.
        ++index;
        // Every String field below follows this shape: null binds NULL, and anything else goes
        // through bindString as is, so an empty string stays empty rather than becoming NULL.
        if(entity.openid == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.openid);
        }

        ++index;
        if(entity.authid == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.authid);
        }

        ++index;
        if(entity.unionid == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.unionid);
        }

        ++index;
        if(entity.nickname == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.nickname);
        }

        ++index;
        if(entity.headimgurl == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.headimgurl);
        }

        ++index;
        if(entity.status == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.status);
        }

        ++index;
        if(entity.mobile == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.mobile);
        }

        ++index;
        if(entity.sex == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.sex);
        }

        ++index;
        if(entity.city == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.city);
        }

        ++index;
        if(entity.province == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.province);
        }

        ++index;
        if(entity.country == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.country);
        }

        ++index;
        if(entity.email == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.email);
        }

        ++index;
        if(entity.create_time == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.create_time);
        }

        // islogin is bound as text like the other fields, so whatever flag string the entity holds
        // is stored as that string, not as a number.
        ++index;
        if(entity.islogin == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.islogin);
        }

        ++index;
        if(entity.token == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.token);
        }

        ++index;
        if(entity.grade_id == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.grade_id);
        }

        ++index;
        if(entity.grade_name == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.grade_name);
        }

        ++index;
        if(entity.course_id == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.course_id);
        }

        ++index;
        if(entity.vipListJsonStr == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.vipListJsonStr);
        }

        // term_id takes the final parameter; a field registered in parseAllConfigs() after term_id
        // would need its bind placed after this block.
        ++index;
        if(entity.term_id == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.term_id);
        }

        // Returns the input index plus twenty, the last slot filled; called with 7, it fills 8
        // through 27 and returns 27.
        return index;
    }

    // Binds every column, key first.
    @Override
    public int bindInsertArgs(UserInfoEntity entity, RapidORMSQLiteStatementDelegate statement, int startIndex) {
        // Binds the key and then all non-key fields, giving the same parameter layout as bindPkArgs()
        // followed by bindNoPkArgs(). With startIndex 0, userid is 1 and term_id is 21.
        int index = startIndex + 1;
        // userid uses the same null rule and the same parameter position as bindPkArgs(), so an
        // insert with a null key binds NULL in slot startIndex + 1.
        if(entity.userid == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindLong(index, entity.userid.longValue());
        }

        // From here on, each non-key field is bound in the same order and with the same null rule
        // as bindNoPkArgs(), so the two blocks must be edited together.
        ++index;
        if(entity.openid == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.openid);
        }

        ++index;
        if(entity.authid == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.authid);
        }

        ++index;
        if(entity.unionid == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.unionid);
        }

        ++index;
        if(entity.nickname == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.nickname);
        }

        ++index;
        if(entity.headimgurl == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.headimgurl);
        }

        ++index;
        if(entity.status == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.status);
        }

        ++index;
        if(entity.mobile == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.mobile);
        }

        ++index;
        if(entity.sex == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.sex);
        }

        ++index;
        if(entity.city == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.city);
        }

        ++index;
        if(entity.province == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.province);
        }

        ++index;
        if(entity.country == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.country);
        }

        ++index;
        if(entity.email == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.email);
        }

        ++index;
        if(entity.create_time == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.create_time);
        }

        ++index;
        if(entity.islogin == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.islogin);
        }

        ++index;
        if(entity.token == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.token);
        }

        ++index;
        if(entity.grade_id == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.grade_id);
        }

        ++index;
        if(entity.grade_name == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.grade_name);
        }

        ++index;
        if(entity.course_id == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.course_id);
        }

        ++index;
        if(entity.vipListJsonStr == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.vipListJsonStr);
        }

        ++index;
        if(entity.term_id == null) {
            statement.bindNull(index);
        }
        else {
            statement.bindString(index, entity.term_id);
        }

        // Returns startIndex + 21, the last slot filled, so the insert statement needs at least
        // that many parameters; startIndex 2 fills 3 through 23 and returns 23.
        return index;
    }

    // Reads an entity from the cursor, skipping columns the cursor does not contain.
    @Override
    public UserInfoEntity parseFromCursor(Cursor cursor) {
        // A new entity is built on each call; any field whose column the cursor lacks keeps
        // whatever value the UserInfoEntity constructor gave it.
        UserInfoEntity entity = new UserInfoEntity();
        // getColumnIndex returns -1 for a name the cursor does not have, as with a query that
        // selects only some columns; the guard skips that field instead of reading a bad index.
        int columnIndex = cursor.getColumnIndex("userid");
        if(-1 != columnIndex) {
            // isNull is checked first, so a NULL key reads back as null rather than a number from
            // getLong; Long.valueOf boxes the value to match the Long field.
            entity.userid = cursor.isNull(columnIndex) ? null : Long.valueOf(cursor.getLong(columnIndex));
        }

        columnIndex = cursor.getColumnIndex("openid");
        if(-1 != columnIndex) {
            // getString is only reached for non-NULL values, so null and empty strings stay
            // distinct after a round trip through the bind methods and this read.
            entity.openid = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("authid");
        if(-1 != columnIndex) {
            entity.authid = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("unionid");
        if(-1 != columnIndex) {
            entity.unionid = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("nickname");
        if(-1 != columnIndex) {
            entity.nickname = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("headimgurl");
        if(-1 != columnIndex) {
            entity.headimgurl = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("status");
        if(-1 != columnIndex) {
            entity.status = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("mobile");
        if(-1 != columnIndex) {
            entity.mobile = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("sex");
        if(-1 != columnIndex) {
            entity.sex = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("city");
        if(-1 != columnIndex) {
            entity.city = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("province");
        if(-1 != columnIndex) {
            entity.province = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("country");
        if(-1 != columnIndex) {
            entity.country = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("email");
        if(-1 != columnIndex) {
            entity.email = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("create_time");
        if(-1 != columnIndex) {
            entity.create_time = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
        }

        // islogin comes back as a string, so callers get the stored text rather than a boolean.
        columnIndex = cursor.getColumnIndex("islogin");
        if(-1 != columnIndex) {
            entity.islogin = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("token");
        if(-1 != columnIndex) {
            entity.token = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("grade_id");
        if(-1 != columnIndex) {
            entity.grade_id = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("grade_name");
        if(-1 != columnIndex) {
            entity.grade_name = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("course_id");
        if(-1 != columnIndex) {
            entity.course_id = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("vipListJsonStr");
        if(-1 != columnIndex) {
            entity.vipListJsonStr = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
        }

        columnIndex = cursor.getColumnIndex("term_id");
        if(-1 != columnIndex) {
            // term_id is read last, but lookups go by column name, so the cursor's own column
            // order does not matter here.
            entity.term_id = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
        }

        // The entity is returned even when none of the columns were present, so this method does
        // not return null.
        return entity;
    }

    /**
     * Builds the DDL by hand. The column list and types have to match the ones registered in parseAllConfigs().
     * userid is declared LONG PRIMARY KEY, not INTEGER PRIMARY KEY.
     */
    @Override
    public void createTable(RapidORMSQLiteDatabaseDelegate database, boolean ifNotExists) throws Exception {
        // With ifNotExists true, the statement does nothing if the table already exists; with
        // false, creating an existing table fails in execSQL and the exception leaves through
        // throws Exception. The column order in the string is userid followed by the twenty
        // non-key columns in registration order.
        database.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "`userInfo` ( \n`userid` LONG PRIMARY KEY ,\n`openid` TEXT,\n`authid` TEXT,\n`unionid` TEXT,\n`nickname` TEXT,\n`headimgurl` TEXT,\n`status` TEXT,\n`mobile` TEXT,\n`sex` TEXT,\n`city` TEXT,\n`province` TEXT,\n`country` TEXT,\n`email` TEXT,\n`create_time` TEXT,\n`islogin` TEXT,\n`token` TEXT,\n`grade_id` TEXT,\n`grade_name` TEXT,\n`course_id` TEXT,\n`vipListJsonStr` TEXT,\n`term_id` TEXT);");
    }
}
