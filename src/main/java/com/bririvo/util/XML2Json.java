/*
 * Turns an XML file or string into nested HashMaps that Nutz can serialize to JSON. The root
 * element is not keyed; the result is its own map. Each element's map holds every child element's
 * map under the child's tag name, plus the element's attributes as strings, and text content is
 * not kept. For example, <a x="1"><b/><b y="2"/></a> becomes {x:"1", b:{y:"2"}}.
 */
package com.bririvo.util;

import java.io.File;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;

import org.nutz.json.Json;
import org.nutz.lang.Files;
import org.nutz.lang.Xmls;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class XML2Json {
	
	
	public static String toJson(File xmlFile) throws Exception{
		return Json.toJson(toObject(xmlFile));
	}
	
	public static Object toObject(File xmlFile) throws Exception{
		String content = Files.read(xmlFile);
		return parseXml(content);
	}
	
	private static Object parseXml(String xmlContent) throws Exception{
		Document document = null;
		try {
			StringReader sr = new StringReader(xmlContent);
			InputSource is = new InputSource(sr);
			DocumentBuilder factory = Xmls.xmls();
			// external entities are never resolved
			factory.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			// Parse failures are printed and rethrown to the caller.
			document = factory.parse(is);
		} catch (Exception e) {
			System.out.println("解析XML发生异常");
			e.printStackTrace();
			throw e;
		}
		return findInner(document.getDocumentElement());
	}
	
	private static Object findInner(Element element)throws Exception{
		List<Element> children = Xmls.children(element);
		Map<String,Object> retunVal = new HashMap<String, Object>();
		for(Element child : children)
		{
			Object childObj = findInner(child);
			// A later child with the same tag replaces an earlier one in the map.
			retunVal.put(child.getTagName(), childObj);
		}
		Map<String,String> attrs = Xmls.getAttrs(element);
		// Attributes are added after the children, so an attribute whose name matches a child tag
		// replaces that child's entry.
		retunVal.putAll(attrs);
		return retunVal;
	}
	
	public static String toJson(String xmlcontent) throws Exception{
		return Json.toJson(toObject(xmlcontent));
	}
	
	
	public static Object toObject(String xmlcontent) throws Exception{
		return parseXml(xmlcontent);
	}
	
	
}
