/*
 * Converts a mini-app manifest DTO, its permission list and its attribute block into core models.
 * The manifest mapper hands the nested parts to the permission-list and attribute mappers. Missing
 * strings become empty, missing ids and status become -1, missing flags become false, and missing
 * lists become empty.
 */
package vn.dalriza.miniappsdk.service.miniappmanagement.mapper

import vn.dalriza.miniappsdk.common.core.Attribute
import vn.dalriza.miniappsdk.common.core.MiniAppManifest
import vn.dalriza.miniappsdk.common.core.Permission
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse.AttributeDto
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse.GetMiniAppResponseDto
import vn.dalriza.miniappsdk.service.miniappmanagement.miniapp.entities.reponse.PermissionDto
import vn.dalriza.miniappsdk.service.permission.ApprovalType

/**
 * miniAppKey is passed through without a default, and the DTO's merchant field is stored as
 * merchantPhone.
 */
fun GetMiniAppResponseDto.MiniAppManifestDto.toPojo(): MiniAppManifest =
    MiniAppManifest(
        miniAppId = miniAppId ?: -1,
        miniAppKey = miniAppKey,
        version = version ?: "",
        status = status ?: -1,
        permission = permission?.toListPermissionPojo()?.toMutableList() ?: arrayListOf(),
        startUrl = startUrl ?: "",
        logo = logo ?: "",
        domain = domain ?: "",
        createdDate = createdDate ?: "",
        miniAppName = miniAppName ?: "",
        merchant = merchant ?: "",
        exchangeKey = exchangeKey ?: false,
        attribute = attribute?.toPojo() ?: Attribute()
    )

/**
 * approvalType gets no default here: ApprovalType.from receives the raw DTO value, so any handling
 * of a missing value happens there.
 */
fun PermissionDto.toPojo(): Permission =
    Permission(
        id = id ?: -1,
        code = code ?: "",
        title = title ?: "",
        description = description ?: "",
        name = name ?: "",
        icon = icon ?: "",
        type = type ?: "",
        approvalType = ApprovalType.from(approvalType),
        dependenciesData = dependenciesData ?: arrayListOf()
    )

fun List<PermissionDto>.toListPermissionPojo(): List<Permission> =
    this.map { it.toPojo() }

/**
 * colorCode is trimmed before it is stored, so " #FF0000 " becomes "#FF0000". No other field is
 * trimmed.
 */
fun AttributeDto.toPojo(): Attribute =
    Attribute(
        colorCode = colorCode?.trim() ?: "",
        highlightText = highlightText ?: "",
        integrationPartnerAttributeId = integrationPartnerAttributeId ?: -1,
        integrationPartnerId = integrationPartnerId ?: -1,
        termAndConditionsText = termAndConditionsText ?: "",
        termsLink = termsLink ?: ""
    )
