package com.renvenia.provider.dal.net.http.entity.login;

import android.database.Cursor;

import com.wangjie.rapidorm.c.a.b;

/**
 * Mapping between UserInfoEntity and the userInfo table. The column order registered in i() must
 * match the bind order in a() and c() and the column order in the CREATE TABLE statement.
 */
public class UserInfoTable extends b<UserInfoEntity> {
    public UserInfoTable() {
        super(UserInfoEntity.class);
    }

    // Registers the table name and its columns; userid is the primary key, the rest are plain columns.
    @Override
    protected void i() {
        // The same table name appears hard-coded in the CREATE TABLE statement below, so renaming
        // it means changing both places.
        this.a = "userInfo";
        // Only userid passes true in the eighth flag and goes into e, the key list; every other
        // column goes into f, the non-key list. Changing the key means moving the column between
        // these two lists and updating both b() and c().
        com.wangjie.rapidorm.c.a.a column = this.a("userid", false, false, "", false, false, false, true, "LONG");
        this.c.add(column);
        this.d.put("userid", column);
        this.e.add(column);
        column = this.a("openid", false, false, "", false, false, false, false, "TEXT");
        this.c.add(column);
        this.d.put("openid", column);
        this.f.add(column);
        column = this.a("authid", false, false, "", false, false, false, false, "TEXT");
        this.c.add(column);
        this.d.put("authid", column);
        this.f.add(column);
        column = this.a("unionid", false, false, "", false, false, false, false, "TEXT");
        this.c.add(column);
        this.d.put("unionid", column);
        this.f.add(column);
        column = this.a("nickname", false, false, "", false, false, false, false, "TEXT");
        this.c.add(column);
        this.d.put("nickname", column);
        this.f.add(column);
        column = this.a("headimgurl", false, false, "", false, false, false, false, "TEXT");
        this.c.add(column);
        this.d.put("headimgurl", column);
        this.f.add(column);
        column = this.a("status", false, false, "", false, false, false, false, "TEXT");
        this.c.add(column);
        this.d.put("status", column);
        this.f.add(column);
        column = this.a("mobile", false, false, "", false, false, false, false, "TEXT");
        this.c.add(column);
        this.d.put("mobile", column);
        this.f.add(column);
        column = this.a("sex", false, false, "", false, false, false, false, "TEXT");
        this.c.add(column);
        this.d.put("sex", column);
        this.f.add(column);
        column = this.a("city", false, false, "", false, false, false, false, "TEXT");
        this.c.add(column);
        this.d.put("city", column);
        this.f.add(column);
        column = this.a("province", false, false, "", false, false, false, false, "TEXT");
        this.c.add(column);
        this.d.put("province", column);
        this.f.add(column);
        column = this.a("country", false, false, "", false, false, false, false, "TEXT");
        this.c.add(column);
        this.d.put("country", column);
        this.f.add(column);
        column = this.a("email", false, false, "", false, false, false, false, "TEXT");
        this.c.add(column);
        this.d.put("email", column);
        this.f.add(column);
        column = this.a("create_time", false, false, "", false, false, false, false, "TEXT");
        this.c.add(column);
        this.d.put("create_time", column);
        this.f.add(column);
        column = this.a("islogin", false, false, "", false, false, false, false, "TEXT");
        this.c.add(column);
        this.d.put("islogin", column);
        this.f.add(column);
        column = this.a("token", false, false, "", false, false, false, false, "TEXT");
        this.c.add(column);
        this.d.put("token", column);
        this.f.add(column);
        column = this.a("grade_id", false, false, "", false, false, false, false, "TEXT");
        this.c.add(column);
        this.d.put("grade_id", column);
        this.f.add(column);
        column = this.a("grade_name", false, false, "", false, false, false, false, "TEXT");
        this.c.add(column);
        this.d.put("grade_name", column);
        this.f.add(column);
        column = this.a("course_id", false, false, "", false, false, false, false, "TEXT");
        this.c.add(column);
        this.d.put("course_id", column);
        this.f.add(column);
        // vipListJsonStr is stored as raw TEXT; this table does not parse or check its JSON
        // content.
        column = this.a("vipListJsonStr", false, false, "", false, false, false, false, "TEXT");
        this.c.add(column);
        this.d.put("vipListJsonStr", column);
        this.f.add(column);
        // term_id is registered last, so it is also bound last and comes last in the CREATE TABLE
        // statement. A new column has to be added at the same position in all of them.
        column = this.a("term_id", false, false, "", false, false, false, false, "TEXT");
        this.c.add(column);
        this.d.put("term_id", column);
        this.f.add(column);
    }

    // Binds the primary key column only.
    @Override
    public int b(UserInfoEntity entity, com.wangjie.rapidorm.c.d.c.b statement, int startIndex) {
        // Statement parameters are 1-based and startIndex is the last index already used. With
        // startIndex 0, userid binds to parameter 1, and that index is returned.
        int index = startIndex + 1;
        // A null userid binds SQL NULL instead of unboxing. Unboxing a null Long would throw.
        if(entity.userid == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.userid.longValue());
        }

        // Returns the last index written, not the next free one, so a following call can be passed
        // this value as its startIndex.
        return index;
    }

    // Binds all non-key columns.
    @Override
    public int c(UserInfoEntity entity, com.wangjie.rapidorm.c.d.c.b statement, int index) {
        // The index is incremented before each bind. Called with the value b() returned, openid
        // takes the next parameter and the twenty non-key columns fill consecutive slots. From 1,
        // the last slot is 21.
        ++index;
        // Each null field binds SQL NULL explicitly, so every parameter slot is set even when the
        // entity is only partly filled.
        if(entity.openid == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.openid);
        }

        ++index;
        if(entity.authid == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.authid);
        }

        ++index;
        if(entity.unionid == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.unionid);
        }

        ++index;
        if(entity.nickname == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.nickname);
        }

        ++index;
        if(entity.headimgurl == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.headimgurl);
        }

        ++index;
        if(entity.status == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.status);
        }

        ++index;
        if(entity.mobile == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.mobile);
        }

        ++index;
        if(entity.sex == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.sex);
        }

        ++index;
        if(entity.city == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.city);
        }

        ++index;
        if(entity.province == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.province);
        }

        ++index;
        if(entity.country == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.country);
        }

        ++index;
        if(entity.email == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.email);
        }

        ++index;
        if(entity.create_time == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.create_time);
        }

        ++index;
        if(entity.islogin == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.islogin);
        }

        ++index;
        if(entity.token == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.token);
        }

        ++index;
        if(entity.grade_id == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.grade_id);
        }

        ++index;
        if(entity.grade_name == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.grade_name);
        }

        ++index;
        if(entity.course_id == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.course_id);
        }

        ++index;
        if(entity.vipListJsonStr == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.vipListJsonStr);
        }

        ++index;
        if(entity.term_id == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.term_id);
        }

        // Returns the index of term_id, the last bound slot. From 0 that is 20, from 1 it is 21.
        return index;
    }

    // Binds every column, key first.
    @Override
    public int a(UserInfoEntity entity, com.wangjie.rapidorm.c.d.c.b statement, int startIndex) {
        // Binds the key and then all non-key fields, giving the same parameter layout as b()
        // followed by c(). With startIndex 0, userid is 1 and term_id is 21.
        int index = startIndex + 1;
        if(entity.userid == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.userid.longValue());
        }

        ++index;
        if(entity.openid == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.openid);
        }

        ++index;
        if(entity.authid == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.authid);
        }

        ++index;
        if(entity.unionid == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.unionid);
        }

        ++index;
        if(entity.nickname == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.nickname);
        }

        ++index;
        if(entity.headimgurl == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.headimgurl);
        }

        ++index;
        if(entity.status == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.status);
        }

        ++index;
        if(entity.mobile == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.mobile);
        }

        ++index;
        if(entity.sex == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.sex);
        }

        ++index;
        if(entity.city == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.city);
        }

        ++index;
        if(entity.province == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.province);
        }

        ++index;
        if(entity.country == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.country);
        }

        ++index;
        if(entity.email == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.email);
        }

        ++index;
        if(entity.create_time == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.create_time);
        }

        ++index;
        if(entity.islogin == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.islogin);
        }

        ++index;
        if(entity.token == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.token);
        }

        ++index;
        if(entity.grade_id == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.grade_id);
        }

        ++index;
        if(entity.grade_name == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.grade_name);
        }

        ++index;
        if(entity.course_id == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.course_id);
        }

        ++index;
        if(entity.vipListJsonStr == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.vipListJsonStr);
        }

        ++index;
        if(entity.term_id == null) {
            statement.a(index);
        }
        else {
            statement.a(index, entity.term_id);
        }

        // Returns the last slot used. With startIndex 0 this is 21, one per registered column.
        return index;
    }

    // Reads an entity from the cursor, skipping columns the cursor does not contain.
    @Override
    public UserInfoEntity a(Cursor cursor) {
        UserInfoEntity entity = new UserInfoEntity();
        int columnIndex = cursor.getColumnIndex("userid");
        // getColumnIndex returns -1 when the cursor has no column with that name.
        if(-1 != columnIndex) {
            // isNull is checked first because getLong on a NULL cell returns 0, which would not be
            // told apart from a real id of 0.
            entity.userid = cursor.isNull(columnIndex) ? null : Long.valueOf(cursor.getLong(columnIndex));
        }

        columnIndex = cursor.getColumnIndex("openid");
        if(-1 != columnIndex) {
            // A NULL cell stays null rather than being turned into an empty string.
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
            entity.term_id = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
        }

        return entity;
    }

    /**
     * Builds the DDL by hand. The column list and types have to match the ones registered in i().
     * userid is declared LONG PRIMARY KEY, not INTEGER PRIMARY KEY.
     */
    @Override
    public void a(com.wangjie.rapidorm.c.d.a.b database, boolean ifNotExists) throws Exception {
        // When ifNotExists is false and the table already exists, the statement fails and the
        // failure passes to the caller through the throws Exception.
        database.b("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "`userInfo` ( \n`userid` LONG PRIMARY KEY ,\n`openid` TEXT,\n`authid` TEXT,\n`unionid` TEXT,\n`nickname` TEXT,\n`headimgurl` TEXT,\n`status` TEXT,\n`mobile` TEXT,\n`sex` TEXT,\n`city` TEXT,\n`province` TEXT,\n`country` TEXT,\n`email` TEXT,\n`create_time` TEXT,\n`islogin` TEXT,\n`token` TEXT,\n`grade_id` TEXT,\n`grade_name` TEXT,\n`course_id` TEXT,\n`vipListJsonStr` TEXT,\n`term_id` TEXT);");
    }
}
