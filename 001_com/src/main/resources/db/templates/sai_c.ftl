/**
  ******************************************************************************
  * File Name          : sai.c
  * Date               : ${date}
  * Description        : Configuration of the SAI blocks
  ******************************************************************************
  */

/* Includes ------------------------------------------------------------------*/
#include "sai.h"
#include "gpio.h"
<#list IPdatas as ipData>
<#list ipData.configModelList as model>
<#if model.initServices.dma?? && model.initServices.dma?has_content>
#include "dma.h"
<#break>
</#if>
</#list>
</#list>

/* USER CODE BEGIN 0 */

/* USER CODE END 0 */

<@common.saiHandles/>

<@common.saiInit/>
<@common.saiMsp/>

/* USER CODE BEGIN 1 */

/* USER CODE END 1 */
