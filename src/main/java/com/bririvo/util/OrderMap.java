/*
 * Keeps all entries in a private HashMap and forwards most calls to it. keySet builds a new sorted
 * LinkedHashSet on each call, so changing that set does not change the map. entrySet returns the
 * HashMap's own view, while values builds a new list in the HashMap's iteration order.
 */
package com.bririvo.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Map backed by a HashMap; only keySet is sorted, and it returns a LinkedHashSet in that order.
 */
public class OrderMap<K,V> implements Map<K,V>{

	/**
	 * Holds every entry; nothing else in the class stores data.
	 */
	private Map<K,V> innerStore = new HashMap<K, V>();
	
	@Override
	public void clear() {
		this.innerStore.clear();
	}
	
	
	@Override
	public boolean containsKey(Object key) {
		return this.innerStore.containsKey(key);
	}
	
	@Override
	public boolean containsValue(Object value) {
		return this.innerStore.containsValue(value);
	}
	
	@Override
	public Set<java.util.Map.Entry<K, V>> entrySet() {
		return this.innerStore.entrySet();
	}
	
	@Override
	public V get(Object key) {
		return this.innerStore.get(key);
	}
	
	@Override
	public boolean isEmpty() {
		return this.innerStore.isEmpty();
	}
	
	@Override
	public Set<K> keySet() {
		// Keys are compared through toString(), so keySet requires non-null keys.
		Set<K> allKeys = this.innerStore.keySet();
		List<K> listKeys = new ArrayList<K>();
		for(Iterator<K> iterator = allKeys.iterator();iterator.hasNext();)
		{
			K key = iterator.next();
			listKeys.add(key);
		}
		// Compares keys character by character over the left key's length: compare("b","a") is 1
		// and compare("ab","a") is 1, but compare("a","ab") is 0. Keys ranked equal keep their
		// HashMap order, because Collections.sort is stable.
		Collections.sort(listKeys,new Comparator<K>() {
			@Override
			public int compare(K lhs, K rhs) {
				String left = lhs.toString();
				String right = rhs.toString();
				for(int i=0;i < left.length();i++)
				{
					char chari = left.charAt(i);
					if(right.length()<=i)return 1;
					char charJ = right.charAt(i);
					if(chari>charJ){
						return 1;
					}else if(chari<charJ){
						return -1;
					}
				}
				return 0;
			}
		});
		
		// A LinkedHashSet keeps insertion order, so the sorting above is preserved here.
		Set<K> afterOrder = new LinkedHashSet<K>();
		for(Iterator<K> iterator = listKeys.iterator();iterator.hasNext();)
		{
			K aft = iterator.next();
			afterOrder.add(aft);
		}
		return afterOrder;
	}
	@Override
	public V put(K key, V value) {
		return this.innerStore.put(key, value);
	}
	@Override
	public void putAll(Map<? extends K, ? extends V> map) {
		this.innerStore.putAll(map);
	}
	
	@Override
	public V remove(Object key) {
		return this.innerStore.remove(key);
	}
	@Override
	public int size() {
		return this.innerStore.size();
	}
	@Override
	public Collection<V> values() {
		// Collects values by walking the unsorted HashMap keys, so their order can differ from
		// keySet().
		List<V> values = new ArrayList<V>();
		Set<K> keys = this.innerStore.keySet();
		for(K k : keys){
			values.add(this.innerStore.get(k));
		}
		return values;
	}
}
