/*
 * Drives WorkCarListView from ReservationRepository callbacks. The constructor hands itself to the
 * view, start loads the car list and stop cancels the repository's pending calls. Every callback
 * hides the loading indicator before changing the view. reserve first asks the repository whether
 * the car can be booked, then either navigates to the order page or shows a dialog or an error
 * chosen by errno.
 */
package com.jalmetro.harvest.reservation.presenter;

import com.jalmetro.harvest.reservation.data.ReservationDataSource;
import com.jalmetro.harvest.reservation.data.ReservationRepository;
import com.jalmetro.harvest.reservation.data.bean.IsCanReserveNetBean;
import com.jalmetro.harvest.reservation.data.bean.WorkCarListBean;
import com.jalmetro.harvest.reservation.view.WorkCarListView;

import java.util.ArrayList;

public class ReservationPresenterImpl implements ReservationPresenter {
  WorkCarListView view;
  ReservationRepository repository;

  public ReservationPresenterImpl(WorkCarListView view,
      ReservationRepository repository) {
    this.view = view;
    this.repository = repository;
    view.setPresenter(this);
  }

  @Override public void loadWorkCars() {
    repository.fetchWorkCarList(new ReservationDataSource.ResultCallback<WorkCarListBean>() {
      @Override public void onSuccess(WorkCarListBean workCarListBean) {
        view.hideLoading();
        // A null bean only hides loading and shows neither the list nor the empty view.
        if (workCarListBean != null) {
          view.showOrderCount(workCarListBean.getTotalWorkCar());
          if (workCarListBean.getWorkCarList().isEmpty() || workCarListBean.getWorkCarList().size() == 0) {
            view.showEmptyView();
          } else {
            // The raw cast needs getWorkCarList to return an ArrayList.
            view.showWorkCars((ArrayList) workCarListBean.getWorkCarList());
          }
        }
      }

      @Override public void onError(int errno, String error) {
        view.hideLoading();
        view.showEmptyView();
      }
    });
  }

  @Override public void loadOffSeasonStatus() {
    repository.fetchOffSeasonStatus(new ReservationDataSource.ResultCallback<Boolean>() {
      @Override public void onSuccess(Boolean joined) {
        view.hideLoading();
        view.setOffSeasonVisible(joined.booleanValue());
      }

      @Override public void onError(int errno, String error) {
        view.hideLoading();
        // When the status can't be fetched, the off-season section is shown.
        view.setOffSeasonVisible(true);
      }
    });
  }

  @Override public void start() {
    loadWorkCars();
  }

  @Override public void stop() {
    repository.cancelPending();
  }

  @Override public void release() {

  }

  @Override public void reserve(final String carId) {
    view.showQueryingProgress();
    repository.checkCanReserve(carId, new ReservationDataSource.CanReserveCallback() {
      @Override
      public void onReserveAllowed() {
        view.hideLoading();
        view.navigateToReservationOrder(carId);
      }

      @Override
      public void onReserveDenied(int errno, IsCanReserveNetBean sender) {
        view.hideLoading();
        // Without a response body there is no message, so the error is shown with an empty text.
        if (sender == null) {
          view.showError(errno, "");
        } else {
          switch (errno) {
            // This case reads the order number and union id from the response data, so getData
            // must be non-null here.
            case 700102:
              view.showWorkCarDialog(sender.getErrmsg(), sender.getData().getOrderNumber(),sender.getData().getUnionId());
              break;

            case 700104:
              view.showConfirmDialog(sender.getErrmsg());
              break;

            default:
              view.showError(errno, sender.getErrmsg());
          }
        }
      }
    });
  }
}
