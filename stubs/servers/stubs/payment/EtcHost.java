/*
 * Replaces: the ETC (toll) host app that opens the payment SDK's ETCActivity. As that app does, it
 * asks the ETC link REST for the contract of a phone (check-link), then opens ETCActivity with the
 * service, the contract as a DataTicket (vehicles; for ticket services one toll ticket of 50,000 VND
 * on the first vehicle) and the contract response. When check-link refuses the contract it opens
 * nothing and prints the refusal.
 */
package stubs.payment;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obritec.vtpay.fragment.etc.model.response.ContractInfoResponse;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import vn.dalriza.sdk.etc.ETCActivity;
import vn.dalriza.sdk.etc.model.object.DataTicket;

public final class EtcHost {
    public static final long TICKET_AMOUNT = 50_000;

    private EtcHost() {
    }

    /** The Intent the ETC app opens ETCActivity with for this service, phone and contract; null (the refusal printed) when check-link refuses the contract. */
    public static Intent intent(Context context, String service, String phone, String contractId) {
        JsonObject r = new JsonObject();
        r.addProperty("orderId", "H" + System.nanoTime());
        r.addProperty("contractId", contractId);
        r.addProperty("msisdn", phone);
        JsonObject response = post("etc/link/private/v1/subscriptions/check-link", r);
        JsonObject status = response.getAsJsonObject("status");
        if (!status.get("code").getAsString().equals("00")) {
            System.out.println("ETC check-link " + contractId + ": " + status.get("code").getAsString() + " " + status.get("message").getAsString());
            return null;
        }
        JsonObject data = response.getAsJsonObject("data");
        data.entrySet().removeIf(e -> e.getValue().isJsonNull());
        boolean tickets = !service.endsWith("LINK_ETC");
        if (tickets) {
            JsonObject ticket = new JsonObject();
            // a trip ticket to buy, or the monthly ticket to renew or cancel, of the first vehicle
            String plate = data.getAsJsonArray("vehicles").get(0).getAsJsonObject().get("plateNumber").getAsString();
            String type = service.equals("BUY_TICKET") ? "1" : "2";
            ticket.addProperty("ticketNo", "T-" + plate + "-" + type);
            ticket.addProperty("ticketType", type.equals("1") ? "Vé lượt" : "Vé tháng");
            ticket.addProperty("wayLand", "Pháp Vân - Cầu Giẽ");
            ticket.addProperty("dueDate", java.time.LocalDate.now().plusMonths(1).toString());
            ticket.addProperty("plateNumber", plate);
            ticket.addProperty("stationName", "Trạm Pháp Vân");
            ticket.addProperty("amount", String.valueOf(TICKET_AMOUNT));
            JsonArray list = new JsonArray();
            list.add(ticket);
            data.add("ticketList", list);
            data.addProperty("amount", String.valueOf(TICKET_AMOUNT));
            data.addProperty("amountMoney", String.valueOf(TICKET_AMOUNT));
            data.addProperty("totalPayment", String.valueOf(TICKET_AMOUNT));
            data.addProperty("billingCode", "B" + contractId);
            data.addProperty("serviceName", type.equals("1") ? "Vé lượt" : "Vé tháng");
        }
        Gson gson = new Gson();
        DataTicket ticket = gson.fromJson(data, DataTicket.class);
        ticket.setMsisdn(phone);
        return new Intent(context, ETCActivity.class)
                .putExtra("service", service)
                .putExtra("etcOrderId", "E" + System.nanoTime())
                .putExtra("dataTicket", ticket)
                .putExtra("phone", phone)
                .putExtra("contractInfoResponse", gson.fromJson(response, ContractInfoResponse.class))
                .putExtra("contractId", contractId)
                .putExtra("contractNo", ticket.getContractNo())
                .putExtra("token", ticket.getToken())
                .putExtra("contractFullName", ticket.getContractFullName());
    }

    private static JsonObject post(String path, JsonObject body) {
        try {
            HttpRequest request = HttpRequest.newBuilder(URI.create(System.getProperty("dalriza.etc.baseUrl") + path))
                    .header("Content-Type", "application/json")
                    .header("Client-Id", System.getProperty("dalriza.etc.clientId"))
                    .header("Client-Secret", System.getProperty("dalriza.etc.clientSecret"))
                    .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build();
            return JsonParser.parseString(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
