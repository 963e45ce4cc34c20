/*
 * Stores a StatusType as its constant name string and reads it back with valueOf, which throws for
 * an unknown name.
 */
package com.cyderio.learn.tools.dao;

import org.greenrobot.greendao.converter.PropertyConverter;

public class LocalWordConverter implements PropertyConverter<StatusType,String> {

    @Override
    public StatusType convertToEntityProperty(String databaseValue) {
        return StatusType.valueOf(databaseValue);
    }

    @Override
    public String convertToDatabaseValue(StatusType entityProperty) {
        return entityProperty.name();
    }
}
