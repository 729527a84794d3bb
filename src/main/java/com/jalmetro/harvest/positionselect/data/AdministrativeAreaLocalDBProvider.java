/*
 * Reads and writes administrative-area records in a local database made of two tables. One table
 * holds province, city and county rows, and the other holds every lower level. Each load call
 * wraps its work in a PendingLocalRequest, adds it to the shared pendingRequests set and queues it
 * on a shared thread pool. The worker ends by calling deliverResult or deliverError, which fire
 * the callback only while the request is still registered and then unregister it, so each request
 * is answered at most once. loadAreas walks down one level at a time, using the codes found at one
 * level as the parent codes for the next query; loadAreaChain fetches an area and its ancestors by
 * code and puts them in ancestor order. getInstance must run before any load, because it creates
 * the executor and the pending set.
 */
package com.jalmetro.harvest.positionselect.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalmetro.common.common.addressselector.data.AdministrativeAreaProvider;
import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.common.common.utils.AreaCodes;
import com.jalmetro.harvest.bean.ProvinceCityCountyModel;
import com.jalmetro.harvest.bean.TownVillageModel;
import com.jalmetro.harvest.dao.ProvinceCityCountyModelDao;
import com.jalmetro.harvest.dao.TownVillageModelDao;
import com.jalmetro.harvest.database.DaoManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 本地数据库的行政区域数据提供者。
 * <p/>
 * 本类使用单例模式实现，要获取本类的单例，调用{@link #getInstance()}方法。
 */
public class AdministrativeAreaLocalDBProvider implements AdministrativeAreaProvider {

    /**
     * 本类的单例对象，使用{@link #getInstance()}方法获取。
     */
    private static AdministrativeAreaLocalDBProvider instance;

    /**
     * 用于执行本地获取数据任务的执行器。
     */
    private static ThreadPoolExecutor executor;

    /**
     * 等待回调的请求集合。
     */
    private static HashSet<PendingLocalRequest> pendingRequests;

    /**
     * Only getInstance and the Parcel constructor create instances, and every instance shares the
     * static executor and pending set.
     */
    private AdministrativeAreaLocalDBProvider() {

    }

    /**
     * 获取本类的单例。
     *
     * @return 本类的单例
     */
    public synchronized static AdministrativeAreaLocalDBProvider getInstance() {
        if (null == instance) {
            instance = new AdministrativeAreaLocalDBProvider();
            // With a core size of 0 and an unbounded LinkedBlockingQueue, ThreadPoolExecutor
            // starts one worker when none exists and never grows past it, because the queue never
            // refuses a task. Tasks therefore run one at a time in submission order, and the idle
            // worker exits after 60 seconds.
            executor = new ThreadPoolExecutor(0, 2, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            pendingRequests = new HashSet<PendingLocalRequest>();
        }
        return instance;
    }

    @Override
    public Object loadSubAreas(long areaCode, final AreaCallback callback) {
        // A sub-area load descends one level with disabled=false and timestamp 0, so only enabled
        // rows whose timestamp is greater than 0 are returned.
        return loadAreas(areaCode, 1, callback, false, 0);
    }

    @Override
    public Object loadAreas(final long parentCode, int depth, AreaCallback callback, final boolean disabled, final int timestamp) {
        if (null == callback) {
            throw new IllegalArgumentException("callback must not be null");
        }
        // getLevel gives -1 for a code it does not recognise; both argument checks throw on the
        // caller's thread before anything is queued.
        final int parentLevel = AreaCodes.getLevel(parentCode);
        if (-1 == parentLevel) {
            throw new IllegalArgumentException("illegal parentCode " + parentCode);
        }

        final PendingLocalRequest request = new PendingLocalRequest();
        // One entry per level to descend below parentLevel, in the order the loop queries them.
        final List<Integer> levels = AreaCodes.getSubLevels(parentLevel, depth);
        // When there is nothing to descend, a task is still queued that delivers an empty list, so
        // the callback arrives asynchronously as on the normal path rather than during this call.
        if (null == levels || levels.isEmpty()) {
            request.task = new Runnable() {
                @Override
                public void run() {
                    deliverResult(request, new ArrayList<AdministrativeArea>());
                }
            };
            request.callback = callback;

            // The request is registered before it is executed; a task that ran first would find it
            // missing from the set, and its result would be dropped.
            synchronized (pendingRequests) {
                pendingRequests.add(request);
            }
            executor.execute(request.task);
        } else {
            request.task = new Runnable() {
                @Override
                public void run() {
                    // 获取本地数据库的dao
                    ProvinceCityCountyModelDao provinceDao = DaoManager.getInstance().getProvinceCityCountyModelDao();
                    TownVillageModelDao townDao = DaoManager.getInstance().getTownVillageModelDao();
                    // 判断本地数据库的dao
                    if (null == provinceDao || null == townDao) {
                        // This class reports every failure with error code -1.
                        deliverError(request, -1);
                        return;
                    }

                    // 本地数据库查询结果集（包括各个层级的数据）
                    List<AdministrativeArea> result = new ArrayList<AdministrativeArea>();
                    // 本次层级的区域代码列表（用于查询下一级列表时查询条件的拼接）
                    List<Long> parentCodes = new ArrayList<Long>();
                    parentCodes.add(parentCode);
                    // 循环向下一级的level加载，直至请求数据结束，或因error停止加载
                    for (Integer level : levels) {
                        // If any level returns no rows, the whole descent ends in an error and the
                        // rows already found for earlier levels are discarded.
                        try {
                            // level的返回结果
                            List<AdministrativeArea> areas = loadAreas(provinceDao, townDao, level, parentCodes, disabled, timestamp);
                            // 判断level的返回结果
                            if (null == areas || areas.isEmpty()) {
                                deliverError(request, -1);
                                return;
                            }
                            // 将level的返回结果加入result集合
                            result.addAll(areas);
                            // 更新查询条件
                            parentCodes.clear();
                            // The next query uses this level's codes as its parents. For example,
                            // with depth 2 under a county whose first query finds towns T1 and T2,
                            // the second query asks for rows whose parentCode is in {T1, T2}.
                            for (AdministrativeArea area : areas) {
                                parentCodes.add(area.getCode());
                            }
                        } catch (IllegalArgumentException e) {
                            // An IllegalArgumentException raised while querying is reported as the
                            // same -1 error rather than ending the worker task.
                            deliverError(request, -1);
                            return;
                        }
                    }
                    // 成功获取数据，回调
                    deliverResult(request, result);
                }
            };
            request.callback = callback;

            synchronized (pendingRequests) {
                pendingRequests.add(request);
            }
            executor.execute(request.task);
        }
        // The request object is the handle returned to the caller; it is typed only as Object.
        return request;
    }

    /**
     * 调用数据库查询方法（区分省市县和镇村数据库的两个dao）
     *
     * @param provinceDao 省市县数据库的dao
     * @param townDao     镇村数据库的dao
     * @param level       本次要检索的层级
     * @param parentCodes 父级别的区域代码列表
     * @param disabled    只展示disabled值与本参数相同的行政区域
     * @param timestamp   时间戳timestamp的筛选条件
     * @return 本次检索的结果
     */
    private List<AdministrativeArea> loadAreas(ProvinceCityCountyModelDao provinceDao, TownVillageModelDao townDao, int level, List<Long> parentCodes, boolean disabled, int timestamp) {
        // Levels province, city and county read the first table, and any other level reads the
        // town table. Rows must have a parentCode in the list, a disabled flag equal to the
        // argument, and a timestamp strictly greater than the argument.
        List<AdministrativeArea> result = new ArrayList<AdministrativeArea>();
        if (null == parentCodes || parentCodes.isEmpty()) {
            return result;
        }

        if (AdministrativeArea.LEVEL_PROVINCE == level || AdministrativeArea.LEVEL_CITY == level
                || AdministrativeArea.LEVEL_COUNTY == level) {
            List<ProvinceCityCountyModel> pccModels = provinceDao.queryBuilder().where(ProvinceCityCountyModelDao.Properties.parentCode.in(parentCodes),
                            ProvinceCityCountyModelDao.Properties.disabled.eq(disabled),
                            ProvinceCityCountyModelDao.Properties.timestamp.gt(timestamp))
                            .build().list();
            if (null != pccModels && !pccModels.isEmpty()) {
                for (ProvinceCityCountyModel pccModel : pccModels) {
                    result.add(new AdministrativeArea(pccModel.getName(), pccModel.getCode(), pccModel.getLevel(), pccModel.getShortName(), pccModel.getPinyin(), pccModel.getParentCode(), pccModel.getTimestamp(), pccModel.getDisabled()));
                }
            }
        } else {
            List<TownVillageModel> tvModels = townDao.queryBuilder().where(TownVillageModelDao.Properties.parentCode.in(parentCodes),
                            TownVillageModelDao.Properties.disabled.eq(disabled),
                            TownVillageModelDao.Properties.timestamp.gt(timestamp))
                            .build().list();
            if (null != tvModels && !tvModels.isEmpty()) {
                for (TownVillageModel tvModel : tvModels) {
                    result.add(new AdministrativeArea(tvModel.getName(), tvModel.getCode(), tvModel.getLevel(), tvModel.getShortName(), tvModel.getPinyin(), tvModel.getParentCode(), tvModel.getTimestamp(), tvModel.getDisabled()));
                }
            }
        }
        return result;
    }

    /**
     * 回调成功获取数据。
     *
     * @param request 回调请求
     * @param areas   获取的行政区域信息
     */
    private void deliverResult(PendingLocalRequest request, List<AdministrativeArea> areas) {
        // The check, the callback and the removal all happen under the lock, so a request is
        // answered only once. The callback runs on the worker thread while the lock is held, so
        // any loadAreas or loadAreaChain call that registers a new request waits until the
        // callback returns.
        synchronized (pendingRequests) {
            if (pendingRequests.contains(request)) {
                if (null != request.callback) {
                    request.callback.onSuccess(areas);
                }
                pendingRequests.remove(request);
                // Takes the task out of the executor's queue if it is still queued; a task that is
                // already running is not affected.
                executor.remove(request.task);
            }
        }
    }

    /**
     * 回调获取数据失败。
     *
     * @param request   回调请求
     * @param errorCode 错误码
     */
    private void deliverError(PendingLocalRequest request, int errorCode) {
        // Mirrors deliverResult but calls onError, so whichever of the two runs first decides the
        // outcome.
        synchronized (pendingRequests) {
            if (pendingRequests.contains(request)) {
                if (null != request.callback) {
                    request.callback.onError(errorCode);
                }
                pendingRequests.remove(request);
                executor.remove(request.task);
            }
        }
    }

    @Override
    public void saveAreas(List<AdministrativeArea> areas) {
        // Unlike the loads, saving runs on the caller's thread and returns silently when either
        // DAO is unavailable.
        ProvinceCityCountyModelDao provinceDao = DaoManager.getInstance().getProvinceCityCountyModelDao();
        TownVillageModelDao townDao = DaoManager.getInstance().getTownVillageModelDao();
        if (null == provinceDao || null == townDao) {
            return;
        }

        final List<ProvinceCityCountyModel> pccModels = new ArrayList<ProvinceCityCountyModel>();
        final List<TownVillageModel> tvModels = new ArrayList<TownVillageModel>();
        // areas must not be null. Areas are split by level the same way loadAreas chooses a table,
        // so saved rows are found by later queries of that level.
        for (AdministrativeArea area : areas) {
            if (AdministrativeArea.LEVEL_PROVINCE == area.getLevel() || AdministrativeArea.LEVEL_CITY == area.getLevel()
                    || AdministrativeArea.LEVEL_COUNTY == area.getLevel()) {
                // 省（2级）、市（4级）、县（8级）
                pccModels.add(new ProvinceCityCountyModel(area.getCode(), area.getParentCode(), area.getLevel(), area.getName(), area.getPinyin(), area.getShortName(), area.getTimestamp(), area.isDisabled()));
            } else {
                // 乡镇及其以下
                tvModels.add(new TownVillageModel(area.getCode(), area.getParentCode(), area.getLevel(), area.getName(), area.getPinyin(), area.getShortName(), area.getTimestamp(), area.isDisabled()));
            }
        }
        // Each table gets its own transaction, with province-table rows committed before
        // town-table rows; insertOrReplace overwrites any existing row with the same key.
        provinceDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (ProvinceCityCountyModel pccModel : pccModels) {
                    provinceDao.insertOrReplace(pccModel);
                }
            }
        });
        townDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (TownVillageModel tvModel : tvModels) {
                    townDao.insertOrReplace(tvModel);
                }
            }
        });
    }

    @Override
    public Object loadAreaChain(long areaCode, AreaCallback callback) {
        if (null == callback) {
            throw new IllegalArgumentException("callback must not be null");
        }
        final int areaLevel = AreaCodes.getLevel(areaCode);
        if (-1 == areaLevel) {
            throw new IllegalArgumentException("illegal areaCode " + areaCode);
        }

        final PendingLocalRequest request = new PendingLocalRequest();
        // The ancestor codes returned by AreaCodes, with the area itself appended last; the list
        // must be mutable for the append.
        final List<Long> codes = AreaCodes.getAncestorCodes(areaCode);
        codes.add(areaCode);
        request.task = new Runnable() {
            @Override
            public void run() {
                // 获取本地数据库的dao
                ProvinceCityCountyModelDao provinceDao = DaoManager.getInstance().getProvinceCityCountyModelDao();
                TownVillageModelDao townDao = DaoManager.getInstance().getTownVillageModelDao();
                // 判断本地数据库的dao
                if (null == provinceDao || null == townDao) {
                    deliverError(request, -1);
                    return;
                }
                List<AdministrativeArea> areas;
                try {
                    // 查询本地数据库
                    areas = loadAreasByCodes(provinceDao, townDao, codes);
                    // 错误情况1：查询结果数量与编码数量不符
                    if (areas.size() != codes.size()) {
                        deliverError(request, -1);
                        return;
                    }
                    // 按编码列表的顺序整理结果集
                    List<AdministrativeArea> areasUseless = new ArrayList<>();
                    // Matches each code to the first row with that code, so the result follows the
                    // order of codes rather than the order the database returned.
                    for (long code : codes) {
                        for (AdministrativeArea area : areas) {
                            if (area.getCode() == code) {
                                areasUseless.add(area);
                                break;
                            }
                        }
                    }
                    // 错误情况2：整理后数量不对
                    if (areasUseless.size() != areas.size()) {
                        // This catches duplicates that the first count check misses. For example,
                        // one code found in both tables and another code found in neither keeps
                        // the counts equal, but the reordered list comes out one short.
                        deliverError(request, -1);
                        return;
                    }
                    areas = areasUseless;
                } catch (IllegalArgumentException e) {
                    deliverError(request, -1);
                    return;
                }
                // 成功获取数据，回调
                deliverResult(request, areas);
            }
        };
        request.callback = callback;

        synchronized (pendingRequests) {
            pendingRequests.add(request);
        }
        executor.execute(request.task);
        return request;
    }

    /**
     * 根据地址编码列表查询本地地址
     *
     * @param provinceDao 省市县数据库的dao
     * @param townDao     镇村数据库的dao
     * @param codes       要查询的地址编码列表
     * @return 查询到的行政区域列表
     */
    private List<AdministrativeArea> loadAreasByCodes(ProvinceCityCountyModelDao provinceDao, TownVillageModelDao townDao, List<Long> codes) {
        // Both tables are queried with the same code list because a chain spans levels stored in
        // both. The result lists province-table rows first, in database order.
        List<AdministrativeArea> result = new ArrayList<AdministrativeArea>();
        if (null == codes || codes.isEmpty()) {
            return result;
        }

        List<ProvinceCityCountyModel> pccModels;
        pccModels = provinceDao.queryBuilder().where(ProvinceCityCountyModelDao.Properties.code.in(codes)).build().list();
        if (null != pccModels && !pccModels.isEmpty()) {
            for (ProvinceCityCountyModel pccModel : pccModels) {
                result.add(new AdministrativeArea(pccModel.getName(), pccModel.getCode(), pccModel.getLevel(), pccModel.getShortName(), pccModel.getPinyin(), pccModel.getParentCode(), pccModel.getTimestamp(), pccModel.getDisabled()));
            }
        }

        List<TownVillageModel> tvModels = townDao.queryBuilder().where(TownVillageModelDao.Properties.code.in(codes)).build().list();
        if (null != tvModels && !tvModels.isEmpty()) {
            for (TownVillageModel tvModel : tvModels) {
                result.add(new AdministrativeArea(tvModel.getName(), tvModel.getCode(), tvModel.getLevel(), tvModel.getShortName(), tvModel.getPinyin(), tvModel.getParentCode(), tvModel.getTimestamp(), tvModel.getDisabled()));
            }
        }
        return result;
    }

    @Override
    public int describeContents() {
        // Instances carry no state of their own, so nothing is written to or read from the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected AdministrativeAreaLocalDBProvider(Parcel in) {

    }

    public static final Parcelable.Creator<AdministrativeAreaLocalDBProvider> CREATOR =
            new Parcelable.Creator<AdministrativeAreaLocalDBProvider>() {
                public AdministrativeAreaLocalDBProvider createFromParcel(Parcel source) {
                    // Calling getInstance ensures the static executor and pending set exist before
                    // the unparcelled instance is used; that instance is a new object, not the
                    // singleton, but it shares those statics.
                    getInstance();
                    return new AdministrativeAreaLocalDBProvider(source);
                }

                public AdministrativeAreaLocalDBProvider[] newArray(int size) {
                    return new AdministrativeAreaLocalDBProvider[size];
                }
            };

    /**
     * equals is not overridden, so set membership is by object identity and each request matches
     * only itself.
     */
    private final class PendingLocalRequest {
        Runnable task;
        AreaCallback callback;
    }
}
