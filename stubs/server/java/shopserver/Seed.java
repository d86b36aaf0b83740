// Part of the shop server stand-in (see ShopServer): the seed data of shop-data.json as Gson reads
// it, and the records the server keeps in memory for users, carts, addresses and orders.
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Seed {
    List<Category> categories;
    List<Product> products;
    List<Banner> banners;
    Map<String, Page> pages;
    List<Area> areas;
    List<Slot> serviceTimes;
    List<Plan> memberPlans;
    List<Ad> meAds;
    String wxAppId;
    String wxPartnerId;
    String alipayAppId;

    static final class Category {
        String id, name, iconUrl;
        List<Named> kinds;
    }

    /** A subcategory or a village: just an id and a name. */
    static final class Named {
        String id, name;
    }

    static final class Product {
        String id, name, descr, price, activityPrice, unit, amount, kindId;
        int max_count, online;
        List<Integer> modules;
        List<String> pictures, detailPictures;

        /** What the shopper pays for one unit: the activity price when there is one. */
        String payPrice() {
            return activityPrice != null ? activityPrice : price;
        }

        String firstPicture() {
            return pictures == null || pictures.isEmpty() ? "" : pictures.get(0);
        }
    }

    static final class Banner {
        String title, pic, targettype, targetinfo;
    }

    static final class Page {
        String title, body;
    }

    static final class Area {
        String name;
        List<Named> villages;
    }

    static final class Slot {
        String id, time;
    }

    static final class Plan {
        String id, mpcontent, price;
    }

    static final class Ad {
        String pic, content, targetinfo, video;
    }

    // ---- state records (not in the data file) ----

    static final class User {
        String id, phone, nickname, photo, unionid;
        boolean member;
        final Map<String, CartLine> cart = new LinkedHashMap<>();
        final List<Address> addresses = new ArrayList<>();
    }

    static final class CartLine {
        String id;
        Product product;
        int number;
        int checked;
    }

    static final class Address {
        String id, name, phone, villageName, brand;
        int isDefault;
    }

    static final class Order {
        String id, recname, recaddress, sertime, tradeNo = "";
        User user;
        int status, payType;
        long created;
        final List<Line> lines = new ArrayList<>();
        /** Every status the order went through, oldest first; the logistics answer is made from it. */
        final List<Step> history = new ArrayList<>();
    }

    static final class Line {
        Product product;
        String price;
        int number;
    }

    static final class Step {
        final long at;
        final int status;

        Step(long at, int status) {
            this.at = at;
            this.status = status;
        }
    }
}
