/*
 * Runs an AMap POI keyword search and turns the hits into SearchAddressBean objects, first
 * choosing which city, if any, to limit the search to. With a city given, or coordinates that
 * Positioner does not place in China, it searches at once. Otherwise it geocodes the keyword,
 * takes the match's adcode when the keyword contains its province or city name, and if not,
 * reverse-geocodes the coordinates for a city code. Every path ends in searchPoi, whose async
 * result reaches onPoiSearched and goes to the callback from setCallback. The query, poiSearch and
 * cityRetried fields are shared by all calls on one instance.
 */
package com.jalmetro.common.common.address.search;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jalmetro.common.common.agis.api.impl.GeoPointImpl;
import com.jalmetro.common.common.utils.Positioner;
import com.jalmetro.common.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 从高德获取地址搜索实现
 */
public class PoiAddressSearcher implements PoiSearch.OnPoiSearchListener {
	private Context context;
	private SearchCallback callback;
	/**
	 * Replaced on each searchPoi call; onPoiSearched reads the query back from the result, not
	 * from this field.
	 */
	private PoiSearch.Query query;
	private PoiSearch poiSearch;
	/**
	 * Set when the suggestion-city retry starts and never cleared, so each instance retries at
	 * most once across all its searches.
	 */
	private boolean cityRetried;
	/**
	 * Used only for the forward geocode in searchAddress; the reverse lookup makes its own local
	 * GeocodeSearch.
	 */
	private GeocodeSearch geocodeSearch;

	public PoiAddressSearcher(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("the parameter is null");
		}
		this.context = context;
	}

	/**
	 * 获取地址列表
	 */
	public void searchAddress(final String key, final String city, final double lat, final double lng) {
		// An empty key is rejected before any async request starts.
		if(StringUtils.isEmpty(key)){
			throw new IllegalArgumentException("key must not be empty");
		}
		
		if (!StringUtils.isEmpty(city)) {
			// 如果输入了城市，直接搜索
			searchPoi(key, city);
		}else{
			//不在中国就不用检测城市名
			if(!Positioner.isInChina(lat,lng)){
				// The city is empty here, so searchPoi builds a query with no city.
				searchPoi(key, city);
				return;
			}
			
			//通过gps所在的城市判断默认的
			geocodeSearch = new GeocodeSearch(context);
			geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

				@Override
				public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
					//do nothing
				}

				@Override
				public void onGeocodeSearched(GeocodeResult result, int rCode) {
					// Starts from the caller's city, which is empty on this path, so only a name
					// match below or the coordinate lookup supplies a code.
					String cityCode = city;
					// Only result code 1000 counts as success; any other code falls through to the
					// coordinate lookup.
					if (1000 == rCode && result != null && result.getGeocodeAddressList() != null) {
						List<GeocodeAddress> addressList = result.getGeocodeAddressList();
						if(!addressList.isEmpty()){
							// Only the first geocode match is considered.
							GeocodeAddress gcAdd = addressList.get(0);
							//如果存在关键字，并且该关键字匹配上该控制，则该城市就是指定的
							String matchProvince = gcAdd.getProvince();
							if(!StringUtils.isEmpty(matchProvince)){
								// Suffixes are stripped before matching, e.g. province "广东省"
								// becomes "广东", and key "广东塔" contains it, so the match's adcode
								// is used.
								matchProvince = matchProvince.replace("省","").replace("自治区","").replace("市","");
								if (key.contains(matchProvince)) {
									cityCode = gcAdd.getAdcode();
								}
							}else{
								// The city name is checked only when the match has no province.
								String matchCity = gcAdd.getCity();
								if(!StringUtils.isEmpty(matchCity)){
									matchCity = matchCity.replace("市","");
									if (key.contains(matchCity)) {
										cityCode = gcAdd.getAdcode();
									}			
								}
							}
						}
					}

					// A null or empty city falls back to the reverse lookup by coordinates.
					if (StringUtils.isEmpty(cityCode)) {
						// 如果无法匹配到对应的，则通过坐标获取对应的城市
						resolveCityCode(key, new LatLonPoint(lat, lng));
					} else {
						searchPoi(key, cityCode);
					}
				}
			});

			// The keyword itself is geocoded, with null passed as the city argument.
			GeocodeQuery geocodeQuery = new GeocodeQuery(key, null);
			// The request is async, so searchAddress returns before any POI search runs; the
			// listener above continues the chain.
			geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
		}
	}

	/**
	 * 通过坐标逆地理编码获取对应的城市
	 */
	private void resolveCityCode(final String key, LatLonPoint latlon) {
		GeocodeSearch search = new GeocodeSearch(context);
		// Queries around the given point with a radius of 1000, using the same category list as
		// searchPoi.
		RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latlon, 1000, "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施|事件活动|室内设施|通行设施");
		search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			@Override
			public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
	            // "010" is used when the lookup fails or returns no address; if getCityCode yields
	            // an empty value, searchPoi searches with no city.
	            String cityCode = "010";
				if (1000 == rCode && result != null && result.getRegeocodeAddress() != null) {
					RegeocodeAddress reGcAdd = result.getRegeocodeAddress();
					if (reGcAdd != null) {
						cityCode = reGcAdd.getCityCode();
					} 
				}
				searchPoi(key, cityCode);
			}

			@Override
			public void onGeocodeSearched(GeocodeResult result, int rCode) {
				// do nothing
			}
		});

		search.getFromLocationAsyn(regeocodeQuery);
	}

	/**
	 * 高德地圖实现搜索
	 */

	private void searchPoi(String key, String city) {
		// With no city the query is unrestricted, and onPoiSearched may then retry it with a
		// suggested city.
		if (StringUtils.isEmpty(city)) {
			query = new PoiSearch.Query(key, "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施|事件活动|室内设施|通行设施");
		} else {
			query = new PoiSearch.Query(key, "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施|事件活动|室内设施|通行设施", city);
		}
		// Each result holds at most 10 items.
		query.setPageSize(10);// 设置每页最多返回多少条poiitem
		// A new PoiSearch is made per call, and its result is delivered to this instance's
		// onPoiSearched.
		poiSearch = new PoiSearch(context, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	public void setCallback(SearchCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// With no callback set, both results and errors are dropped.
		if (callback != null) {
			if (rCode == 1000) {
				List<PoiItem> pois = result.getPois();
				List<SearchAddressBean> addresses = new ArrayList<SearchAddressBean>();
				for (PoiItem item : pois) {
					LatLonPoint point = item.getLatLonPoint();
					String title = item.getTitle();
					// The names are joined with no separator, e.g. "广东省" + "广州市" + "天河区".
					String address = item.getProvinceName() + item.getCityName() + item.getAdName();
					// Items with no coordinates or no title are skipped.
					if (point != null && !StringUtils.isEmpty(title)) {
						SearchAddressBean bean = new SearchAddressBean();
						bean.setAddress(address);
						bean.setLatLng(new GeoPointImpl(point.getLatitude(), point.getLongitude()));
						bean.setTitle(title);
						addresses.add(bean);
					}
				}

				// 如果没有指定城市且有建议城市,再次通过建议的城市搜索
				if (!cityRetried && StringUtils.isEmpty(result.getQuery().getCity())
						&& result.getSearchSuggestionCitys() != null && !result.getSearchSuggestionCitys().isEmpty()) {
					// Retries only when the finished query had no city and suggestions exist; the
					// items just built are dropped and the callback waits for the retried search.
					cityRetried = true;
					SuggestionCity city = (SuggestionCity) result.getSearchSuggestionCitys().get(0);
					searchPoi(result.getQuery().getQueryString(), city.getCityCode());
				} else {
					// The list can be empty if no item had both coordinates and a title.
					callback.onResults(addresses);
				}
			} else {
				// Any non-1000 code gets this generic message; only 1804 and 1806 get
				// network-related text.
				String message = "服务器错误请重试";
				if (rCode == 1804) {
					message = "请检查网络连接是否畅通";

				} else if (rCode == 1806) {
					message = "请检查网络状况以及网络的稳定性";
				}
				callback.onError(rCode, message);
			}
		}
	}
	
	@Override
	public void onPoiItemSearched(PoiItem poiItem, int rCode) {
		// do nothing
	}
}
