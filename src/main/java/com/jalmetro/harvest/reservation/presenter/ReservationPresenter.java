package com.jalmetro.harvest.reservation.presenter;

import com.jalmetro.common.base.PageLifecycle;

/**
 * Presenter contract for the work-car reservation page: list loading, off-season status and
 * reserving a car.
 */
public interface ReservationPresenter extends PageLifecycle {

  void loadWorkCars();

  void loadOffSeasonStatus();

  // 预订园艺机
  void reserve(String workCarId);
}
