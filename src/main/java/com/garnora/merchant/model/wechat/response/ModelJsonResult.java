/*
 * JSON result envelope with a code, id, message, an untyped data payload, a max_page string and an
 * untyped status, read from and written to JSON through AndroidJsonBinder. Fields that are null
 * are left out when Jackson writes it, per the NON_NULL setting. A typed payload is obtained by
 * writing data back to JSON and parsing that text into the requested type, which turns a
 * generically parsed payload into a concrete class.
 */
package com.garnora.merchant.model.wechat.response;

import com.garnora.merchant.model.wechat.util.AndroidJsonBinder;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ModelJsonResult implements Serializable {
	/**
	 * Parses the whole envelope with the non-empty binder; data stays a generic Object until
	 * getAndroidResult converts it.
	 */
	public static ModelJsonResult fromJsonForAndroid(String jsonString) {
		return AndroidJsonBinder.buildNonEmptyBinder().fromJson(jsonString,
				ModelJsonResult.class);
	}
	/**
	 * 自定义的错误码
	 */

	public static final String DATA_ERROR = "数据结构异常";
	public static final int HTTP_CODE_SUCCESS = 200;
	public static final int HTTP_CODE_DATA_ERROR = -1;
	public static final int CODE_SUCCESS = 10000;

	private int id = 0;

	private int code = 0;

	private String msg = null;

	private Object data = null;

	private String max_page;
	
	private Object status;
	
	private boolean isJavaStype = false;

	/**
	 * Defaults are code 1, id 0 and msg "success"; note that 1 matches neither CODE_SUCCESS
	 * (10000) nor HTTP_CODE_SUCCESS (200).
	 */
	public ModelJsonResult() {
		super();
		this.code = 1;
		this.id = 0;
		this.msg = "success";
	}

	/**
	 * Only code is set; id keeps 0 and msg and data keep their null initial values.
	 */
	public ModelJsonResult(int code) {
		this.code = code;
	}

	public ModelJsonResult(int code, int id, String msg) {
		this.code = code;
		this.id = id;
		this.msg = msg;
	}

	public ModelJsonResult(int code, int id, String msg, Object data) {
		this.code = code;
		this.id = id;
		this.msg = msg;
		this.data = data;
	}

	/**
	 * 若服务器返回结果有data，则取data值，否则为空
	 */
	public <T> T getAndroidResult(Class<T> clazz) {
		// When Jackson parses into an Object field, a JSON object becomes a Map, so data is
		// written back to JSON with the non-empty binder and read again as clazz with the non-null
		// binder. A null data returns null without touching the binders.
		return data != null
				? AndroidJsonBinder.buildNonNullBinder()
						.fromJson(
								AndroidJsonBinder.buildNonEmptyBinder().toJson(
										data), clazz) : null;
	}

	/**
	 * Same round trip for generic targets such as a list of a bean type, where a Class alone would
	 * lose the element type; here both steps use the non-empty binder.
	 */
	public <T> T getAndroidResult(TypeReference<T> clazz) {
		return data != null
				? AndroidJsonBinder.buildNonEmptyBinder()
						.fromJson(
								AndroidJsonBinder.buildNonEmptyBinder().toJson(
										data), clazz) : null;
	}

	public int getCode() {
		return code;
	}

	public Object getData() {
		return data;
	}

	public int getId() {
		return id;
	}

	public String getMax_page() {
		return max_page;
	}

	public String getMsg() {
		return msg;
	}

	public Object getStatus() {
		return status;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMax_page(String max_page) {
		this.max_page = max_page;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(Object status) {
		this.status = status;
	}

	/**
	 * 转换成json字符串
	 * 
	 * @return
	 */
	public String toJsonForAndroid() {
		// Writes this whole object with the non-null binder, so the properties come from the
		// public getters shown here.
		return AndroidJsonBinder.buildNonNullBinder().toJson(this);
	}
}
