/*
 * Stand-in for the fund's PHP server and the IDPay gateway (v1.1 subset), which can't be had here.
 * It answers the endpoints of shared/DESIGN.md over the JDK's HttpServer on 127.0.0.1, from tables
 * in memory loaded from stubs/server/fund-data.json; writes change the tables. The gateway is a
 * billing stand-in: a payment verifies only after a test's own call to markPaid.
 */
package fundserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

public class FundServer {
    static class Member { String id_ozviat, name_ozv, lastname_ozv, tarikh_ozviat; long mojodi_ozv; int vazeyat_ozv; }
    static class Loan { String id_par_vam_nbt, id_ozviat, id_chk_san, tarikh_par_vam, tozihat; long mablagh_vam_par, mablagh_gh_vam_nob, mande_vam; int bazpard_vam_mah; }
    static class Year { String idsal, namesal, date; long mhozv, mavalsal; }
    static class Data { long hagh_ozviat; List<Member> aza; List<Loan> vam; List<Year> sal_mali; List<Map<String, String>> tarakonesh; }
    static class Payment { String id, order_id, phone, track_id; long amount; boolean paid; }
    record Reply(int status, String body) {}

    private static final Gson gson = new Gson();
    private final Data data;
    /** Receipts of membership fees and of loan instalments, as the app sent them. */
    public final List<Map<String, String>> feeReceipts = new ArrayList<>(), instalmentReceipts = new ArrayList<>();
    private final Map<String, Payment> payments = new HashMap<>();
    private final HttpServer http;

    public FundServer(int port) throws IOException {
        data = gson.fromJson(Files.readString(Path.of("stubs/server/fund-data.json")), Data.class);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The address to give the app as the sandogh.server setting. */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** For tests only: the gateway's payment with this order id counts as paid. */
    public synchronized void markPaid(String orderId) {
        Payment payment = payments.get(orderId);
        payment.paid = true;
        payment.track_id = String.valueOf(ThreadLocalRandom.current().nextInt(100000000, 999999999));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        Reply reply;
        if (path.startsWith("/v1.1/")) {
            reply = gateway(path, gson.fromJson(body, Map.class));
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else {
            Map<String, String> form = new HashMap<>();
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            reply = new Reply(200, answer(path, form));
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        }
        byte[] bytes = reply.body().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(reply.status(), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The fund's endpoint at this path, given the form fields the app posts. */
    public synchronized String answer(String path, Map<String, String> f) {
        Member member = member(f.get("id_ozviat"));
        switch (path) {
            case "/seporde_karbar/read_mosh_ozv.php":
                if (member == null) return "عضو یافت نشد";
                Map<String, String> summary = memberRow(member);
                summary.put("mab_hagh_ozv", String.valueOf(fee(f.get("sal_mali"))));
                return gson.toJson(summary);
            case "/vam_karbar/read_vam_ozv.php": {
                List<Map<String, String>> rows = currentLoans(f.get("id_ozviat")).stream().map(FundServer::loanRow).collect(Collectors.toList());
                return rows.isEmpty() ? "no" : gson.toJson(rows);
            }
            case "/vam_karbar/read_vam_ozv_other.php":
                return gson.toJson(currentLoans(null).stream().map(loan -> {
                    Map<String, String> row = loanRow(loan);
                    Member owner = member(loan.id_ozviat);
                    row.put("name_ozv", owner.name_ozv);
                    row.put("lastname_ozv", owner.lastname_ozv);
                    return row;
                }).collect(Collectors.toList()));
            case "/md_kol_aza/read_mos_kol_aza_tbaza.php":
                return gson.toJson(data.aza.stream().map(FundServer::memberRow).collect(Collectors.toList()));
            case "/md_kol_aza/read_kolmosh_ozv_sabad.php": {
                if (member == null) return "عضو یافت نشد";
                List<Map<String, String>> rows = new ArrayList<>();
                for (Loan loan : currentLoans(member.id_ozviat)) {
                    Map<String, String> row = memberRow(member);
                    row.putAll(loanRow(loan));
                    rows.add(row);
                }
                if (rows.isEmpty()) rows.add(memberRow(member));
                return gson.toJson(rows);
            }
            case "/sel_tarakonesh_ozv/read_tarakonesh_ozv.php": {
                List<Map<String, String>> rows = data.tarakonesh.stream().filter(t -> t.get("id_ozviat").equals(f.get("id_ozviat"))).collect(Collectors.toList());
                return rows.isEmpty() ? "no" : gson.toJson(rows);
            }
            case "/idpay/send_id_tarakonesh_idpay.php": {
                Payment payment = payments.get(f.get("order_id_idpay"));
                boolean paid = payment != null && data.tarakonesh.stream().anyMatch(t -> t.get("id_order").equals(payment.order_id));
                return gson.toJson(Map.of("id_tarakozh_idpay", paid ? payment.id : "", "track_id", paid ? payment.track_id : ""));
            }
            case "/sabt_hagh_ozviat/update_mojodi_ozv.php": {
                Long amount = number(f.get("mablagh_h_ozv"));
                if (member == null) return "عضو یافت نشد";
                if (amount == null) return "مبلغ حق عضویت نامعتبر است";
                member.mojodi_ozv += amount;
                feeReceipts.add(f);
                return "insokupdok";
            }
            case "/sabt_vam_aza/add_upd_vam.php": {
                Loan loan = data.vam.stream().filter(l -> l.id_par_vam_nbt.equals(f.get("id_pa_vam"))).findFirst().orElse(null);
                Long amount = number(f.get("mablagh_gh_vam_nob"));
                if (loan == null) return "وام یافت نشد";
                if (amount == null) return "مبلغ قسط نامعتبر است";
                loan.mande_vam = Math.max(0, loan.mande_vam - amount);
                instalmentReceipts.add(f);
                return "insokupdok";
            }
            case "/setting_modir/sabt_vam/sabt_vam.php": {
                Long amount = number(f.get("mab_vam")), months = number(f.get("baz_vam"));
                if (member == null) return "عضو یافت نشد";
                if (amount == null) return "مبلغ وام نامعتبر است";
                if (months == null) return "تعداد اقساط نامعتبر است";
                if (data.vam.stream().anyMatch(l -> l.id_par_vam_nbt.equals(f.get("idvam")))) return "شماره وام تکراری است";
                Loan loan = new Loan();
                loan.id_par_vam_nbt = f.get("idvam");
                loan.id_ozviat = member.id_ozviat;
                loan.id_chk_san = f.get("id_chk_san");
                loan.tarikh_par_vam = f.get("date_vam");
                loan.tozihat = f.get("tozihat");
                loan.mablagh_vam_par = loan.mande_vam = amount;
                loan.bazpard_vam_mah = months.intValue();
                loan.mablagh_gh_vam_nob = amount / months;
                data.vam.add(loan);
                return "ok";
            }
            case "/setting_modir/salmali/sabt_salmali.php": {
                Long fee = number(f.get("mhozv")), idsal = number(f.get("idsal")), start = number(f.get("mavalsal"));
                if (idsal == null) return "شماره سال مالی نامعتبر است";
                if (fee == null) return "مبلغ حق عضویت نامعتبر است";
                Year year = new Year();
                year.idsal = f.get("idsal");
                year.namesal = f.get("namesal");
                year.date = f.get("date");
                year.mhozv = fee;
                year.mavalsal = start == null ? 0 : start;
                data.sal_mali.removeIf(y -> y.idsal.equals(year.idsal));
                data.sal_mali.add(year);
                return "ok";
            }
            default:
                return "not found";
        }
    }

    private synchronized Reply gateway(String path, Map<?, ?> json) {
        String orderId = String.valueOf(json.get("order_id"));
        Payment payment = payments.get(orderId);
        if (path.equals("/v1.1/payment")) {
            long amount = json.get("amount") instanceof Number n ? n.longValue() : 0;
            if (amount < 1000) return error(34, "amount must be at least 1000 rials");
            payment = new Payment();
            payment.id = UUID.randomUUID().toString().replace("-", "");
            payment.order_id = orderId;
            payment.amount = amount;
            payment.phone = String.valueOf(json.get("phone"));
            payments.put(orderId, payment);
            // The link points back at this server rather than at a payment page of the real
            // gateway. A request to it just gets the not-found text, so a payment becomes paid
            // only through markPaid.
            return new Reply(201, gson.toJson(Map.of("id", payment.id, "link", address() + "/p/ws-sandbox/" + payment.id)));
        }
        if (!path.equals("/v1.1/payment/verify") || payment == null || !payment.id.equals(json.get("id"))) {
            return error(32, "no such payment");
        }
        if (!payment.paid) return error(53, "the payment has not been made");
        final Payment verified = payment;
        if (data.tarakonesh.stream().noneMatch(t -> t.get("id_order").equals(verified.order_id))) {
            data.tarakonesh.add(Map.of("id_ozviat", orderId.split("-")[0], "id_order", orderId,
                    "amount", String.valueOf(payment.amount), "track_id", payment.track_id, "date", LocalDate.now().toString()));
        }
        return new Reply(200, gson.toJson(Map.of("status", 100, "track_id", payment.track_id, "id", payment.id,
                "order_id", orderId, "amount", payment.amount)));
    }

    private static Reply error(int code, String message) {
        return new Reply(406, gson.toJson(Map.of("error_code", code, "error_message", message)));
    }

    private Member member(String id) {
        return data.aza.stream().filter(m -> m.id_ozviat.equals(id)).findFirst().orElse(null);
    }

    /** The fee of the fiscal year whose id ends with these digits, else the fund's standard fee. */
    private long fee(String salMali) {
        return data.sal_mali.stream().filter(y -> salMali != null && y.idsal.endsWith(salMali))
                .mapToLong(y -> y.mhozv).findFirst().orElse(data.hagh_ozviat);
    }

    /** The loans with a remainder, of one member or (null) of all. */
    private List<Loan> currentLoans(String idOzviat) {
        return data.vam.stream().filter(l -> l.mande_vam > 0 && (idOzviat == null || l.id_ozviat.equals(idOzviat)))
                .collect(Collectors.toList());
    }

    private static Long number(String s) {
        return s != null && s.matches("\\d{1,15}") && Long.parseLong(s) > 0 ? Long.parseLong(s) : null;
    }

    private static Map<String, String> memberRow(Member m) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id_ozviat", m.id_ozviat);
        row.put("name_ozv", m.name_ozv);
        row.put("lastname_ozv", m.lastname_ozv);
        row.put("mojodi_ozv", String.valueOf(m.mojodi_ozv));
        row.put("vazeyat_ozv", String.valueOf(m.vazeyat_ozv));
        row.put("tarikh_ozviat", m.tarikh_ozviat);
        return row;
    }

    private static Map<String, String> loanRow(Loan l) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id_par_vam_nbt", l.id_par_vam_nbt);
        row.put("id_ozviat", l.id_ozviat);
        row.put("mablagh_vam_par", String.valueOf(l.mablagh_vam_par));
        row.put("bazpard_vam_mah", String.valueOf(l.bazpard_vam_mah));
        row.put("tarikh_par_vam", l.tarikh_par_vam);
        row.put("mablagh_gh_vam_nob", String.valueOf(l.mablagh_gh_vam_nob));
        row.put("mande_vam", String.valueOf(l.mande_vam));
        return row;
    }
}
