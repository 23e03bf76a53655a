/*
 * Wraps one Jackson ObjectMapper per instance, set up to ignore unknown JSON properties and to
 * accept unquoted control characters. The static build methods hand out shared instances: one per
 * inclusion rule, cached in a static map, plus one annotation-aware binder created on first
 * request. Both factories are static synchronized methods, so concurrent first calls create only
 * one binder per cache slot. fromJson and toJson turn blank input and IOExceptions into null
 * results rather than throwing.
 */
package com.garnora.merchant.model.wechat.util;

import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class AndroidJsonBinder {
	/**
	 * Holds one binder per Include value. It is filled lazily by createBinder only, because the
	 * public constructors bypass it.
	 */
	private static Map<Include, AndroidJsonBinder> mappers = new HashMap<Include, AndroidJsonBinder>();
	private ObjectMapper mapper;
	private static AndroidJsonBinder useAnnotationJsonBinder;
	public AndroidJsonBinder(Include include) {
		mapper = new ObjectMapper();
		mapper.setSerializationInclusion(include);
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
				false);
		mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
		// Annotation processing is off, so Jackson annotations on model classes are ignored by
		// binders built with this constructor.
		mapper.configure(MapperFeature.USE_ANNOTATIONS, false);
	}
	public AndroidJsonBinder(Include include, boolean useAnnotation) {
		mapper = new ObjectMapper();
		mapper.setSerializationInclusion(include);
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
				false);
		mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
		mapper.configure(MapperFeature.USE_ANNOTATIONS, useAnnotation);
	}
	public static AndroidJsonBinder buildNonDefaultBinder() {
		return createBinder(Include.NON_DEFAULT);
	}
	public static AndroidJsonBinder buildNonEmptyBinder() {
		return createBinder(Include.NON_EMPTY);
	}
	public static AndroidJsonBinder buildNonEmptyBinderUseAnnotations() {
		return createUseAnnotationBinder(Include.NON_EMPTY);
	}
	public static AndroidJsonBinder buildNonNullBinder() {
		return createBinder(Include.NON_NULL);
	}
	public static AndroidJsonBinder buildNormalBinder() {
		return createBinder(Include.ALWAYS);
	}
	/**
	 * A lookup miss creates and stores a binder. For example, two calls to buildNonNullBinder both
	 * find the NON_NULL key and get the same instance.
	 */
	private static synchronized AndroidJsonBinder createBinder(Include include) {
		AndroidJsonBinder mapper = mappers.get(include);
		if (mapper == null) {
			mapper = new AndroidJsonBinder(include);
			mappers.put(include, mapper);
		}
		return mapper;
	}
	private static synchronized AndroidJsonBinder createUseAnnotationBinder(
			Include include) {
		// The first call creates this binder with the include it receives, and every later call
		// returns that same instance.
		if (useAnnotationJsonBinder == null) {
			useAnnotationJsonBinder = new AndroidJsonBinder(include, true);
		}
		return useAnnotationJsonBinder;
	}
	/**
	 * Returns null both for null or empty input and for any parse failure, so a null result does
	 * not tell callers which of the two happened.
	 */
	public <T> T fromJson(String jsonString, TypeReference<T> clazz) {
		if (StringUtil.isNullOrEmpty(jsonString)) {
			return null;
		}
		try {
			return mapper.readValue(jsonString, clazz);
		} catch (IOException e) {
			return null;
		}
	}
	public <T> T fromJson(String jsonString, Class<T> clazz) {
		if (StringUtil.isNullOrEmpty(jsonString)) {
			return null;
		}
		try {
			return mapper.readValue(jsonString, clazz);
		} catch (IOException e) {
			return null;
		}
	}
	public ObjectMapper getMapper() {
		return mapper;
	}
	/**
	 * Because binders are shared through the caches, changing the date format here affects every
	 * caller holding the same instance. A null or empty pattern leaves the current format
	 * unchanged.
	 */
	public void setDateFormat(String pattern) {
		if (StringUtil.isNullOrEmpty(pattern)) {
			return;
		}
		DateFormat df = new SimpleDateFormat(pattern);
		mapper.setDateFormat(df);
	}
	/**
	 * Returns null for a null object and also when serialization throws an IOException, instead of
	 * propagating the error.
	 */
	public String toJson(Object object) {
		String json = null;
		if (object == null) {
			return json;
		}
		try {
			json = mapper.writeValueAsString(object);
		} catch (IOException e) {
			json = null;
		}
		return json;
	}
}
