package com.kk.dict.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

//定义数据库中的信息表
@Database(entities = {ShuowenEntity.class}, version = 1, exportSchema = false)
// exportSchema 将此数据库的schema导出，默认为true
// entities:表的实体类，参数为数组

//定义成Abstract类，Room会自动帮我们实现其子类
public abstract class ShuowenDataBase extends RoomDatabase{
    //创建Dao
    public abstract ShuowenDao getWordDao();
}
