package com.dorsania.agent.db.service;

/**
 * 数据库service接口，I: interface 接口
 *
 * @param <T> 每个表应对应的实体类型
 */
public interface IDbService<T> {

}
